/*
 * Tests MenuItemDetailsViewModel from loading an item, through choosing a size and modifier
 * options, to writing the line into a preferences DataStore cart that CartCatalogButtonUseCase
 * reads back. Koin is started fresh in setUp with the core, cache, flagvent and network modules,
 * and stopped in tearDown. setUp seeds the burger at 20, with sizes at 20 and 26 and a required
 * sauce at 1 or 2, and each test's totals are worked out from those numbers. Every model is built
 * by hand on a Retrofit MainApi and awaited with awaitUntil, which runs the main looper while
 * polling.
 */
package net.fendevik.menudetails

import android.os.Looper
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.lifecycle.viewModelScope
import androidx.compose.runtime.mutableIntStateOf
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import net.fendevik.application.BackendSetting
import net.fendevik.catalogcart.domain.usecase.GetCartStateUseCase
import net.fendevik.catalogcart.domain.usecase.SetCartStateUseCase
import net.fendevik.core.cache.cacheModules
import net.fendevik.core.common.di.coreModule
import net.fendevik.core.flagvent.common.di.flagventModules
import net.fendevik.core.flagvent.domain.data.events.AnalyticsEvent
import net.fendevik.core.network.common.di.networkModules
import net.fendevik.core.shareddata.remote.MainApi
import net.fendevik.core.util.AndroidLanguageManager
import net.fendevik.core.util.CurrencyFormatter
import net.fendevik.core.util.DefaultDispatchersImpl
import net.fendevik.core.util.analytics.AnalyticsTracker
import net.fendevik.extensions.formatCurrencyPrice
import net.fendevik.menudetails.domain.usecases.ItemCatalogCartUseCase
import net.fendevik.menudetails.domain.usecases.MenuItemDetailsUseCase
import net.fendevik.menudetails.domain.usecases.analytics.MenuItemAddedAnalytics
import net.fendevik.menudetails.presentation.MenuItemDetailsViewModel
import net.fendevik.newmenupage.domain.usecases.CartCatalogButtonUseCase
import net.fendevik.stubs.BackendStub
import net.fendevik.stubs.MenuRoutes
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.io.File

/** NewMenuPage's item sheet: an item loaded from the stand-in, sized and sauced, goes into the catalog cart. */
@RunWith(RobolectricTestRunner::class)
class MenuItemDetailsViewModelTest {

    private val context = RuntimeEnvironment.getApplication()
    private val analytics = object : AnalyticsTracker {
        override fun setUserId(userId: String) {}
        override fun setUserProperties(value: Map<String, Any?>) {}
        override fun setProperty(key: String, value: Any) {}
        override fun logEvent(event: AnalyticsEvent) {}
    }
    /**
     * Each instance gets a new file, named from nanoTime. JUnit makes one instance per test, so
     * each test writes to its own cart and no two DataStores share a file.
     */
    private val store = PreferenceDataStoreFactory.create { File(context.filesDir, "item-${System.nanoTime()}.preferences_pb") }

    @Before
    fun setUp() {
        BackendStub.start()
        BackendStub.reset()
        // FeatureFlags reads the nested-variants flag through Koin.
        stopKoin()
        startKoin { androidContext(context); modules(coreModule + cacheModules + flagventModules + networkModules) }
        // Keyed "7/70", matching the 7 and "70" passed to getMenuItemDetails.
        MenuRoutes.menus["7/70"] = MenuRoutes.Menu("SAR", categories = mutableListOf(mapOf(
            "categoryId" to "c1", "categoryName" to "Burgers",
            "products" to listOf(mapOf("itemId" to "i1", "itemName" to "Burger", "price" to 20.0)))))
        // Builds a variant for one size, putting the size value under both sizeId and
        // varaintOptionValueId.
        fun variant(id: String, size: String, price: Double) = mapOf("variantId" to id, "price" to price,
            "selectedOptionValues" to listOf(mapOf("variantOptionId" to "size", "sizeId" to size, "varaintOptionValueId" to size)))
        // Sizes s and l map to variants v-s at 20 and v-l at 26. The one modifier is a required
        // sauce allowing exactly one option: Garlic at 1 or Chili at 2.
        MenuRoutes.itemDetails["i1"] = mapOf(
            "variantOptions" to listOf(mapOf("variantOptionId" to "size", "variantOptionName" to "Size",
                "variantOptionValues" to listOf(
                    mapOf("variantOptionValueId" to "s", "variantOptionValueName" to "Small"),
                    mapOf("variantOptionValueId" to "l", "variantOptionValueName" to "Large")))),
            "variants" to listOf(variant("v-s", "s", 20.0), variant("v-l", "l", 26.0)),
            "modifiers" to listOf(mapOf("id" to "m1", "name" to "Sauce", "minimumOptions" to 1, "maximumOptions" to 1,
                "isRequired" to true, "modifierOptions" to listOf(
                    mapOf("id" to "o1", "name" to "Garlic", "price" to 1.0),
                    mapOf("id" to "o2", "name" to "Chili", "price" to 2.0)))))
    }

    @After
    fun tearDown() = stopKoin()

    /**
     * Checks first, then idles the main looper and sleeps 20 ms; fails with "timed out" after 45
     * s.
     */
    private fun awaitUntil(check: () -> Boolean) {
        val end = System.currentTimeMillis() + 45_000
        while (!check()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun anItemIsLoadedSizedSaucedAndAddedToTheCart() {
        val api = Retrofit.Builder().baseUrl(BackendSetting.url("https://portal-gateway.example/"))
            .addConverterFactory(GsonConverterFactory.create()).build().create(MainApi::class.java)
        val currency = CurrencyFormatter(AndroidLanguageManager(context))
        val model = MenuItemDetailsViewModel(MenuItemDetailsUseCase(api, currency), ItemCatalogCartUseCase(store),
            GetCartStateUseCase(store), SetCartStateUseCase(store), MenuItemAddedAnalytics(analytics),
            DefaultDispatchersImpl(), currency)

        model.getMenuItemDetails("70", 7, "Grill", "i1", "SAR")
        // The sizes, choices and total are set after the details, on the loading thread.
        awaitUntil { model.menuItemDetailsFlow.value.error != null || !model.formattedTotalPrice.substringAfter(' ').startsWith("0") }
        // The first size and the required sauce's first option come chosen: 20 + 1.
        assertEquals(listOf("Small", "Large"), model.sizes.value.map { it.variantOptionValueName })
        // The first listed size is the one chosen on load.
        assertEquals("Small", model.selectedSizeState.value?.variantOptionValueName)
        // The formatted total is the currency symbol, a space, then the amount.
        assertTrue(model.formattedTotalPrice, model.formattedTotalPrice.substringAfter(' ').startsWith("21"))

        // The large size's price replaces the base, chili replaces garlic: (26 + 2) * 2.
        model.selectSize(model.sizes.value[1])
        // The sauce is taken from the loaded details, so the modifier passed below is the one the
        // model holds.
        val sauce = model.menuItemDetailsFlow.value.menuItemDetails!!.content.modifiersList.single()
        model.selectModifierOption(sauce, sauce.modifierOptions.single { it.id == "o2" }, false, false, false)
        // Raises the quantity from 1 to 2.
        model.increaseQuantity()

        // addMenuItemToCart suspends, so it is launched in the model's scope and its completion is
        // seen through isItemAddedState.
        model.viewModelScope.launch { model.addMenuItemToCart() }
        awaitUntil { model.isItemAddedState.value }
        // Reads the cart back from the same store on the IO dispatcher; first takes the current
        // cart.
        val cart = runBlocking(Dispatchers.IO) { CartCatalogButtonUseCase(store).getCartItems().first() }
        assertEquals(7, cart.restaurantId)
        // 28 per item times 2.
        assertEquals(56.0, cart.totalPrice!!, 1e-9)
        val line = cart.selectedCartMenuList.single()
        assertEquals("i1", line.itemId)
        assertEquals("v-l", line.variantId)
        // The option name, then " | ", then the chosen value's name.
        assertEquals("Size | Large", line.variantName)
        assertEquals(2, line.quantity)
        // The price per item is the large size's 26 plus Chili's 2, not multiplied by quantity.
        assertEquals(28.0, line.itemPrice!!, 1e-9)
        // Only Chili remains: the one-option sauce dropped the preselected Garlic when Chili was
        // picked.
        assertEquals(listOf("Chili"), line.itemChoicesList.single().modifierOptions.map { it.name })
    }

    /** The burger with [modifier] as its only modifier (no sizes), loaded into a fresh view model. */
    private fun loadedWith(modifier: Map<String, Any?>): MenuItemDetailsViewModel {
        // Replaces i1's details with just this modifier, so there are no sizes and the base price
        // of 20 stands.
        MenuRoutes.itemDetails["i1"] = mapOf("modifiers" to listOf(modifier))
        val api = Retrofit.Builder().baseUrl(BackendSetting.url("https://portal-gateway.example/"))
            .addConverterFactory(GsonConverterFactory.create()).build().create(MainApi::class.java)
        val currency = CurrencyFormatter(AndroidLanguageManager(context))
        val model = MenuItemDetailsViewModel(MenuItemDetailsUseCase(api, currency), ItemCatalogCartUseCase(store),
            GetCartStateUseCase(store), SetCartStateUseCase(store), MenuItemAddedAnalytics(analytics),
            DefaultDispatchersImpl(), currency)
        model.getMenuItemDetails("70", 7, "Grill", "i1", "SAR")
        // Waits for both the details and a nonzero total; a failed load ends only by timeout.
        awaitUntil { model.menuItemDetailsFlow.value.menuItemDetails != null && !model.formattedTotalPrice.substringAfter(' ').startsWith("0") }
        return model
    }

    /**
     * Formats the expected amount with the same formatter and currency as the model, so the symbol
     * and digits need not be written out.
     */
    private fun MenuItemDetailsViewModel.totalIs(amount: Double) =
        assertEquals(formatCurrencyPrice(CurrencyFormatter(AndroidLanguageManager(context)), amount, "SAR"), formattedTotalPrice)

    @Test
    fun anOptionalExtraChosenAddsOnlyItsOwnPrice() {
        val model = loadedWith(mapOf("id" to "m2", "name" to "Extras", "minimumOptions" to 0, "maximumOptions" to 2,
            "modifierOptions" to listOf(mapOf("id" to "o1", "name" to "Cheese", "price" to 1.0),
                mapOf("id" to "o2", "name" to "Bacon", "price" to 2.0))))
        val extras = model.menuItemDetailsFlow.value.menuItemDetails!!.content.modifiersList.single()
        // The first option is Cheese at 1.
        model.selectModifierOption(extras, extras.modifierOptions.first(), false, false, false)
        // 20 and the cheese's 1; the bacon is not chosen.
        model.totalIs(21.0)
    }

    @Test
    fun anOptionsCounterStopsAtItsCap() {
        // Five options are allowed, but maxQuantity caps this option's count at 2.
        val model = loadedWith(mapOf("id" to "m3", "name" to "Extra cheese", "minimumOptions" to 0, "maximumOptions" to 5,
            "maxQuantity" to 2, "isMulti" to true, "modifierOptions" to listOf(mapOf("id" to "o3", "name" to "Cheese", "price" to 3.0))))
        val cheese = model.menuItemDetailsFlow.value.menuItemDetails!!.content.modifiersList.single()
        // The count lives in Compose int state, which increaseOptionQuantity raises itself.
        val count = mutableIntStateOf(0)
        // Three taps; the third is refused at the cap.
        repeat(3) { model.increaseOptionQuantity(count, cheese.modifierOptions.single(), cheese, false) }
        // At most two cheeses: 20 + 2 * 3.
        assertEquals(2, count.intValue)
        model.totalIs(26.0)
    }
}
