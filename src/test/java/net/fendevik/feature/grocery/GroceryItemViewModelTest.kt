/*
 * Drives the grocery item details view model through Koin, using the grocery feature's own modules
 * plus a test cart repository and an analytics tracker that records events. Each test opens the
 * basket with openBasket, which sends GetMenuItemDetails and waits for the details to arrive. It
 * then picks fruits with choose and reads uiState and totalPriceState. The stub backend serves
 * branch "7/3" and a basket whose fruits group takes two to three options. setUp must save the JWT
 * before any view model is fetched, because the detail request is checked for its Authorization
 * header.
 */
package net.fendevik.feature.grocery

import android.os.Looper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import net.fendevik.core.cache.data.local.data.JwtTokenData
import net.fendevik.core.cache.data.local.source.user.UserSource
import net.fendevik.core.cache.domain.model.cart.restaurnat.DomainCartRestaurant
import net.fendevik.core.cache.domain.repository.CacheRepository
import net.fendevik.core.flagvent.domain.data.events.AnalyticsEvent
import net.fendevik.core.flagvent.domain.data.events.EventKey
import net.fendevik.core.util.analytics.AnalyticsTracker
import net.fendevik.feature.menu.AddToCartClicked
import net.fendevik.feature.menu.GetMenuItemDetails
import net.fendevik.feature.menu.MenuItemQuantityChanged
import net.fendevik.feature.menu.MenuTestCart
import net.fendevik.feature.menu.ModifierOptionClicked
import net.fendevik.feature.menu.ScrollToIncompleteGroup
import net.fendevik.stubs.BackendStub
import net.fendevik.stubs.GroceryRoutes
import net.fendevik.stubs.MenuRoutes
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Grocery item details (F10): an item of a grocery store, with its options and quantity, goes into the cart. */
@RunWith(RobolectricTestRunner::class)
class GroceryItemViewModelTest {
    /**
     * Holds the cart repository bound into Koin below. Its items and restaurants flows are what
     * the first test reads back.
     */
    private val cart = MenuTestCart()
    /**
     * logEvent fills this list. JUnit builds a new test instance for each test, so the list starts
     * empty every time.
     */
    private val events = mutableListOf<AnalyticsEvent>()
    /**
     * Store 7, branch 3, which matches the stub key "7/3". The detail request's restaurantId and
     * branchId come from these values.
     */
    private val store = DomainCartRestaurant("7", "3", "Corner Market", "", 0, null, null)

    @Before
    fun setUp() {
        BackendStub.start()
        BackendStub.reset()
        // Clears any Koin context an earlier test left behind, because startKoin refuses to run
        // while one is active.
        stopKoin()
        // The grocery feature's own Koin list; only the cart tables and the analytics sink are the test's.
        startKoin {
            androidContext(RuntimeEnvironment.getApplication())
            modules(net.fendevik.feature.grocery.common.di.modules + module {
                single<CacheRepository> { cart.repository }
                single<AnalyticsTracker> {
                    object : AnalyticsTracker {
                        override fun setUserId(userId: String) {}
                        override fun setUserProperties(value: Map<String, Any?>) {}
                        override fun setProperty(key: String, value: Any) {}
                        override fun logEvent(event: AnalyticsEvent) { events += event }
                    }
                }
            })
        }
        // The token type is the lowercase "bearer", yet the request header is asserted as "Bearer
        // tok-grocery", so the header is not this field copied as written.
        runBlocking(Dispatchers.IO) {
            GlobalContext.get().get<UserSource>()
                .saveJwtToken(JwtTokenData("tok-grocery", 3600, "bearer", System.currentTimeMillis(), null))
        }
        GroceryRoutes.branches["7/3"] = GroceryRoutes.Branch("SAR", "Open", listOf(
            GroceryRoutes.Category("fruit", "Fruit", subCategories = listOf(GroceryRoutes.SubCategory("baskets", "Baskets",
                listOf(GroceryRoutes.Item("basket", "Fruit basket", 8.0))))),
        ))
        // A basket takes at least two fruits; the first comes chosen.
        MenuRoutes.itemDetails["basket"] = mapOf(
            "modifiers" to listOf(mapOf("id" to "fruits", "name" to "Fruits", "maximumOptions" to 3, "minimumOptions" to 2,
                "modifierOptions" to listOf(
                    mapOf("id" to "apple", "name" to "Apple", "price" to 1.5),
                    mapOf("id" to "mango", "name" to "Mango", "price" to 2.0),
                    mapOf("id" to "kiwi", "name" to "Kiwi", "price" to 0.5)))))
    }

    @After
    fun tearDown() = stopKoin()

    /**
     * Polls check, running pending main-looper work and sleeping 20 ms between tries. It fails
     * with "timed out" once 10 s have passed. Work posted to the main looper runs only when the
     * looper is idled here.
     */
    private fun awaitUntil(check: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!check()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /**
     * Fetches a fresh view model from Koin and waits until the basket's details are in uiState. By
     * then the stub has logged the detail request that the first test inspects.
     */
    private fun openBasket(): GroceryItemViewModel {
        val model = GlobalContext.get().get<GroceryItemViewModel>()
        model.onEvent(GetMenuItemDetails("basket", store, "SAR"))
        awaitUntil { model.uiState.value.menuItemDetails != null }
        return model
    }

    /**
     * Looks up the fruits group and the option by id in the current state. single throws if either
     * is missing or repeated. Clicking an option that is already chosen unchecks it, as the second
     * test shows.
     */
    private fun GroceryItemViewModel.choose(optionId: String) {
        val fruits = uiState.value.menuModifierList.single { it.id == "fruits" }
        onEvent(ModifierOptionClicked(fruits, fruits.modifierOptions.single { it.id == optionId }))
    }

    @Test
    fun aBasketWithChosenFruitsIsAddedToTheCart() {
        val model = openBasket()
        // The last detail request shows the store, branch and token the view model sent.
        val request = BackendStub.requests.last { it.path.contains("customerMenuProductDetail") }
        assertEquals("7", request.query["restaurantId"])
        assertEquals("3", request.query["branchId"])
        assertEquals("Bearer tok-grocery", request.header("Authorization"))

        // Apple comes chosen, so adding mango makes two fruits and meets the group's minimum of
        // two.
        model.choose("mango")
        model.onEvent(MenuItemQuantityChanged(3))
        model.onEvent(AddToCartClicked)
        // The grocery analytics hear of it once the item is stored.
        awaitUntil { events.any { it.name == EventKey.MENU_ITEM_ADDED } }

        // single also proves that the add made exactly one cart row.
        val saved = cart.items.value.single()
        assertEquals("basket", saved.itemId)
        assertEquals(3, saved.quantity)
        // The cart keeps the unit base price; it adds the fruits and multiplies by the quantity itself.
        assertEquals(8.0, saved.itemPrice, 1e-9)
        assertEquals(listOf("Apple", "Mango"), saved.choices.single { it.id == "fruits" }.options.map { it.name })
        // The restaurant's count follows the row's quantity (3), not the number of rows (1).
        assertEquals(3, cart.restaurants.value.single().cartItemsCount)
        val added = events.single { it.name == EventKey.MENU_ITEM_ADDED }
        assertEquals("basket", added.params["itemId"])
    }

    @Test
    fun aRequiredGroupShortOfItsMinimumIsPointedAtAndOptionsPriceTheItem() {
        val model = openBasket()
        // One fruit of the two required: the group (index 0) is the first one still to fill.
        assertEquals(0, model.uiState.value.menuSectionIndex)
        // Base price 8.0 plus the preselected apple at 1.5 gives 9.5.
        assertEquals(9.5, model.totalPriceState.doubleValue, 1e-9)
        // Trying to add while the group is short sets addToCartClicked and keeps pointing at group
        // 0.
        model.onEvent(ScrollToIncompleteGroup)
        assertEquals(true, model.uiState.value.addToCartClicked)
        assertEquals(0, model.uiState.value.menuSectionIndex)

        // Apple and kiwi make two fruits, so the group is complete and no section is pointed at;
        // the total becomes 9.5 + 0.5 = 10.0.
        model.choose("kiwi")
        assertNull(model.uiState.value.menuSectionIndex)
        assertEquals(10.0, model.totalPriceState.doubleValue, 1e-9)
        // Choosing a checked fruit again takes it off, and the group is short again.
        model.choose("apple")
        // Only kiwi is left: 8.0 + 0.5 = 8.5.
        assertEquals(8.5, model.totalPriceState.doubleValue, 1e-9)
        assertEquals(0, model.uiState.value.menuSectionIndex)
        model.onEvent(MenuItemQuantityChanged(2))
        // The total scales with the quantity: 8.5 × 2 = 17.0.
        assertEquals(17.0, model.totalPriceState.doubleValue, 1e-9)
    }
}
