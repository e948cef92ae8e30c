/*
 * Exercises the cart use cases over one preferences DataStore. ItemCartUseCase writes a cart,
 * CartButtonUseCase reads it back, UpdateCartItemsUseCase replaces it, and the cart state use
 * cases store a string beside it. The other two tests parse a favourite order's JSON with Gson
 * into FavouriteOrderDetailsDto. They then turn it into a cart through toFavouriteOrderDetails and
 * toMergedCartMenuItems and check the prices, the dropped rows and the grouping of UMC options.
 */
package net.fendevik.cart.v2.domain.usecase

import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import com.google.gson.Gson
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.runBlocking
import net.fendevik.addtocart.domain.entities.CartMenuItems
import net.fendevik.addtocart.domain.entities.MenuItemDetailsV2
import net.fendevik.addtocart.domain.entities.MergedCartMenuItems
import net.fendevik.addtocart.domain.usecases.ItemCartUseCase
import net.fendevik.cart.v2.data.remote.dto.FavouriteOrderDetailsDto
import net.fendevik.menu.domain.usecases.CartButtonUseCase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

/** The restaurant cart as the cart screen edits it: read from the cache, changed, written back. */
@RunWith(RobolectricTestRunner::class)
class CartItemsUseCasesTest {

    private val context = RuntimeEnvironment.getApplication()
    /**
     * The nanoTime suffix gives each test instance its own file, so no test reads another's cart
     * and DataStore never sees two active instances on one file.
     */
    private val dataStore = PreferenceDataStoreFactory.create { File(context.filesDir, "cart-${System.nanoTime()}.preferences_pb") }

    /**
     * Every item belongs to restaurant 7 and uses its id as its name.
     */
    private fun item(id: String, price: Double, quantity: Int) = CartMenuItems(
        quantity = quantity, itemPrice = price, currency = "SAR",
        menuItemDetails = MenuItemDetailsV2(itemId = id, itemName = id, restaurantId = 7),
    )

    @Test
    fun theStoredCartIsChangedAndWrittenBack() = runBlocking {
        val itemCart = ItemCartUseCase(dataStore)
        val readCart = CartButtonUseCase(dataStore)
        val update = UpdateCartItemsUseCase(dataStore)
        // A cart holding a burger at 20.0 taken once and fries at 8.0 taken twice. first()
        // collects the first value the add flow emits before anything is read.
        itemCart.addMenuItemToCart(MergedCartMenuItems(listOf(item("burger", 20.0, 1), item("fries", 8.0, 2)), restaurantId = 7), 7).first()

        // The cart screen raises the burger to 3, removes the fries and adds a note.
        val cart = readCart.getCartItems().first()
        // The quantity is set on the copy just read; the update below is what writes it to the
        // store.
        cart.cartMenuItems[0].quantity = 3
        // Passing only the burger drops the fries. The combos and UMC items are carried over, the
        // note is set, and the restaurant id stays 7.
        update.updateCartItems(MergedCartMenuItems(listOf(cart.cartMenuItems[0]), cart.cartComboItems, "no onions",
            cart.cartUmcMenuItems, 7))

        val stored = readCart.getCartItems().first()
        assertEquals(listOf("burger" to 3), stored.cartMenuItems.map { it.menuItemDetails?.itemId to it.quantity })
        assertEquals("no onions", stored.userCartComment)

        val setState = SetCartStateUseCase(dataStore)
        // Before any state has been set, the stored state reads as "STATE_NEW_CART".
        assertEquals("STATE_NEW_CART", GetCartStateUseCase(dataStore).getCartState().first())
        setState.setCartState("STATE_ORDER_PLACED")
        assertEquals("STATE_ORDER_PLACED", GetCartStateUseCase(dataStore).getCartState().first())

        // A cleared cart stays cleared: an update has no stored cart to write into.
        itemCart.deleteAllCartItems()
        update.updateCartItems(stored)
        // firstOrNull returns null both for an empty flow and for a null first value, so either
        // result passes.
        assertNull(readCart.getCartItems().firstOrNull())
    }

    @Test
    fun aFavouriteOrderBecomesACartOfItsRestaurant() {
        // The burger's unit price is 20.0 + 3.5 + 1.5 = 25.0. The second item has no variantId and
        // the choice named "no id" has no id, and neither appears in the result. The UMC options
        // use modifiers m1, m2, then m1 again.
        val json = """{"comboItems":null,
            "fendevikItems":[{"itemName":"Burger","imageUrl":"b.png","currency":"SAR","price":20.0,"quantity":2,
                "sizeDesc":"Large","packageName":"Meal","variantTypeDesc":"Size","variantId":31,"status":"OK",
                "choices":[{"id":4,"name":"Spicy"},{"name":"no id"}],
                "options":[{"id":1,"name":"Cheese","addedPrice":3.5},{"id":2,"name":"Egg","addedPrice":1.5}]},
              {"itemName":"no variant","price":5.0}],
            "umcItems":[{"id":"u1","itemName":"Shawarma","currency":"SAR","originalPrice":18.0,"finalPrice":15.0,
                "quantity":1,"status":"OK","options":[{"id":"o1","itemName":"Garlic","modifierId":"m1","price":1.0,"quantity":1},
                {"id":"o2","itemName":"Pickles","modifierId":"m2","price":0.5,"quantity":2},
                {"id":"o3","itemName":"Tahini","modifierId":"m1","price":1.0,"quantity":1}]}]}"""
        val cart = Gson().fromJson(json, FavouriteOrderDetailsDto::class.java).toFavouriteOrderDetails().toMergedCartMenuItems(7)

        assertEquals(7, cart.restaurantId)
        // Items without a variant id are dropped; the unit price carries the options' added prices.
        val burger = cart.cartMenuItems.single()
        assertEquals(25.0, burger.itemPrice!!, 0.001)
        assertEquals(2, burger.quantity)
        assertEquals("Large", burger.selectedSize?.sizedesc)
        assertEquals("Meal", burger.selectedPackage?.packageName)
        assertEquals(31, burger.selectedPackage?.variantId)
        assertEquals(listOf(4), burger.selectedMenuItemChoice.map { it.choiceId })
        assertEquals(listOf("Cheese", "Egg"), burger.selectedVariantOptionValue.map { it.name })

        // UMC options are grouped under their modifiers, in first-seen order.
        val shawarma = cart.cartUmcMenuItems.single()
        // 15.0 is the item's finalPrice alone; the options' prices (1.0, 0.5 × 2 and 1.0) are not
        // added to it.
        assertEquals(15.0, shawarma.totalPrice!!, 0.001)
        // o3 shares m1 with o1, so it joins m1's group. m2 stays second because it first appears
        // after m1.
        assertEquals(listOf("m1" to listOf("o1", "o3"), "m2" to listOf("o2")),
            shawarma.menuItemDetails?.umc?.modifiers?.map { m -> m.id to m.options.map { it.id } })
    }

    @Test
    fun aDiscountedFavouriteKeepsItsOriginalPrice() {
        val json = """{"fendevikItems":[],"umcItems":[{"id":"u1","itemName":"Shawarma","currency":"SAR",
            "originalPrice":18.0,"finalPrice":15.0,"quantity":1,"status":"OK","options":[]}]}"""
        val shawarma = Gson().fromJson(json, FavouriteOrderDetailsDto::class.java).toFavouriteOrderDetails()
            .toMergedCartMenuItems(7).cartUmcMenuItems.single()
        // With no options, the original 18.0 and the final 15.0 are kept as separate fields.
        assertEquals(18.0, shawarma.originalPrice!!, 0.001)
        assertEquals(15.0, shawarma.totalPrice!!, 0.001)
    }
}
