/*
 * Runs MenuDetailsViewModel against the stubbed backend and checks how it loads item details,
 * prices sizes and modifiers, and writes the cart. Each test registers menus and item details in
 * BrowseRoutes and builds a model over the same preference DataStore. It calls getItemDetails,
 * polls the main looper until the state fills in, then drives the model's selection and cart
 * methods. The cart is read back from that DataStore through CartButtonUseCase, which is separate
 * from the model. Koin is restarted around every test because SessionV2 reads the user through it.
 */
package net.fendevik.addtocart.presentation

import android.os.Looper
import androidx.compose.runtime.mutableStateOf
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import kotlinx.coroutines.flow.firstOrNull
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import net.fendevik.addtocart.domain.mapper.CartItemsMerger
import net.fendevik.addtocart.domain.usecases.ItemCartUseCase
import net.fendevik.addtocart.domain.usecases.MenuItemDetailsUseCase
import net.fendevik.addtocart.domain.usecases.analytics.MenuItemAnalyticsTracker
import net.fendevik.application.BackendSetting
import net.fendevik.cart.v2.domain.usecase.GetCartStateUseCase
import net.fendevik.cart.v2.domain.usecase.SetCartStateUseCase
import net.fendevik.core.cache.cacheModules
import net.fendevik.core.common.di.coreModule
import net.fendevik.core.flagvent.domain.data.events.AnalyticsEvent
import net.fendevik.core.shareddata.remote.MenuApi
import net.fendevik.core.shareddomain.model.SessionV2
import net.fendevik.core.util.AndroidLanguageManager
import net.fendevik.core.util.CurrencyFormatter
import net.fendevik.core.util.analytics.AnalyticsTracker
import net.fendevik.menu.domain.usecases.CartButtonUseCase
import net.fendevik.stubs.BackendStub
import net.fendevik.stubs.BrowseRoutes
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.junit.After
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.stopKoin
import org.koin.core.context.startKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.io.File

@RunWith(RobolectricTestRunner::class)
class MenuDetailsViewModelTest {

    private val context = RuntimeEnvironment.getApplication()
    /**
     * Records each event that the tracker below is asked to log; the other tracker calls do
     * nothing.
     */
    private val events = mutableListOf<AnalyticsEvent>()
    private val analytics = object : AnalyticsTracker {
        override fun setUserId(userId: String) {}
        override fun setUserProperties(value: Map<String, Any?>) {}
        override fun setProperty(key: String, value: Any) {}
        override fun logEvent(event: AnalyticsEvent) { events += event }
    }
    /**
     * JUnit makes a new test instance per method, so the nanoTime suffix gives every test its own
     * cart file, and no cart carries over between tests.
     */
    private val dataStore = PreferenceDataStoreFactory.create { File(context.filesDir, "cart-${System.nanoTime()}.preferences_pb") }
    private lateinit var api: MenuApi

    @Before
    fun setUp() {
        BackendStub.start()
        // Start and then reset the stub, so that routes and recorded requests from earlier tests
        // do not affect this one.
        BackendStub.reset()
        // SessionV2 reads the user through Koin, as the app's cache modules provide it.
        stopKoin() // BaseApp has started the app's own Koin
        startKoin { androidContext(context); modules(listOf(coreModule) + cacheModules) }
        // Calls made through this MenuApi reach BackendStub, where the tests later find them in
        // BackendStub.requests by path.
        api = Retrofit.Builder().baseUrl(BackendSetting.url("https://portal-gateway.example/"))
            .addConverterFactory(GsonConverterFactory.create()).build().create(MenuApi::class.java)
        // Restaurant 7, branch "b1", with one item, i1, priced at 20.0.
        BrowseRoutes.menus[7] = BrowseRoutes.Menu("b1", items = mutableListOf(
            mapOf("itemId" to "i1", "itemName" to "Burger", "categoryId" to "c1", "price" to 20.0)))
        // Builds a size with a single package whose variantId is ten times the size id, so Small
        // gets variant 10 and Large gets variant 20.
        fun size(id: Int, name: String, price: Double) = mapOf("sizeId" to id, "sizeDesc" to name,
            "packages" to listOf(mapOf("variantId" to id * 10, "packageName" to "Single", "price" to price)))
        // Item i1 has two sizes, Small at 20.0 and Large at 26.0, listed in that order, so index 0
        // is Small and index 1 is Large.
        BrowseRoutes.itemDetails["i1"] = mapOf("currency" to "SAR",
            "fendevik" to listOf(mapOf("variantTypeId" to 1, "sizes" to listOf(size(1, "Small", 20.0), size(2, "Large", 26.0)))))
    }

    @After
    fun tearDown() {
        // Koin is stopped again so that the next setUp's startKoin does not find a context that is
        // already running.
        stopKoin()
    }

    /**
     * Polls up to 10 seconds, running pending main-looper work every 20 ms. On timeout it returns
     * without failing, so the assertions that follow report the failure.
     */
    private fun awaitUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /**
     * Each model gets a new SessionV2 with no saved user. All models share the test's DataStore,
     * so a second model in the same test sees the first model's cart.
     */
    private fun model(): MenuDetailsViewModel {
        val session = SessionV2()
        val localeUtil = AndroidLanguageManager(context)
        return MenuDetailsViewModel(
            MenuItemDetailsUseCase(api, session), ItemCartUseCase(dataStore), GetCartStateUseCase(dataStore),
            SetCartStateUseCase(dataStore), MenuItemAnalyticsTracker(analytics), session, localeUtil,
        ).apply {
            // Hilt sets these through MenuDetailsViewModelMembersInjector.
            cartMenuItemsMapper = CartItemsMerger()
            currencyPrice = CurrencyFormatter(localeUtil)
        }
    }

    @Test
    fun anItemIsLoadedSizedAndAddedToTheCart() {
        val model = model()
        model.getItemDetails("b1", 7, "Burger Place", "i1", "FENDEVIK", "SAR")
        // Details load on the main looper, so the test idles it until they arrive.
        awaitUntil { model.menuItemDetailsState.value.menuItemDetails != null }

        // The first size and its package are chosen; the request names no user and version 2.
        assertEquals("Small", model.selectedSizeState.value.sizedesc)
        assertEquals(20.0, model.totalPriceState.value, 0.001)
        val sent = BackendStub.requests.last { it.path == "/getMenusDetails" }
        // The session holds no user, so the request is expected to carry userId "0".
        assertEquals("0", sent.query["userId"])
        assertEquals("NO", sent.query["combo"])

        // Large costs 26.0, and one increment brings the quantity to 2, so the total is 2 × 26.0 =
        // 52.0.
        model.selectSize(model.sizesState.value[1])
        // With false, the quantity change shows in totalPriceState; with true, as in the wrap
        // test, it shows in umcTotalPriceState.
        model.incrementQuantityFor(false)
        assertEquals(52.0, model.totalPriceState.value, 0.001)

        // The view model adds on its own scope, which runs on the main looper.
        model.viewModelScope.launch { model.addToCart(false) }
        awaitUntil { model.itemAddedState.value }
        // The cart is read straight from the shared DataStore, blocking until its first value is
        // available.
        val cart = runBlocking { CartButtonUseCase(dataStore).getCartItems().firstOrNull() }
        assertNotNull(cart)
        assertEquals(7, cart!!.restaurantId)
        // Only one line is expected, the Large one, holding quantity 2 rather than a separate
        // Small line.
        assertEquals(2, cart.cartMenuItems.single().quantity)
        assertEquals("Large", cart.cartMenuItems.single().selectedSize?.sizedesc)
    }

    @Test
    fun twoSizesAddedAtOnceBothStayInTheCart() {
        val model = model()
        model.getItemDetails("b1", 7, "Burger Place", "i1", "FENDEVIK", "SAR")
        awaitUntil { model.menuItemDetailsState.value.menuItemDetails != null }

        // The second add starts before the first is written (rapid taps on two sizes).
        model.viewModelScope.launch { model.addToCart(false) }
        model.selectSize(model.sizesState.value[1])
        model.viewModelScope.launch { model.addToCart(false) }
        // Re-reads the stored cart each time it is called, so the wait below sees each write as it
        // lands.
        val cart = { runBlocking { CartButtonUseCase(dataStore).getCartItems().firstOrNull() } }
        awaitUntil { cart()?.cartMenuItems?.size == 2 }
        // Both lines must survive, in the order they were added; if one add overwrote the other,
        // only one size would remain.
        assertEquals(listOf("Small", "Large"), cart()!!.cartMenuItems.map { it.selectedSize?.sizedesc })
    }

    @Test
    fun anItemOfAnotherRestaurantAsksToReplaceTheCart() {
        // Restaurant 8, branch "b2", uses the same item list, so i1 can be opened there too.
        BrowseRoutes.menus[8] = BrowseRoutes.Menu("b2", items = BrowseRoutes.menus[7]!!.items)
        val model = model()
        model.getItemDetails("b1", 7, "Burger Place", "i1", "FENDEVIK", "SAR")
        awaitUntil { model.menuItemDetailsState.value.menuItemDetails != null }
        model.viewModelScope.launch { model.addToCart(false) }
        awaitUntil { model.itemAddedState.value }

        // The same item from a second restaurant is not added: the replace-cart dialog is asked for.
        val other = model()
        other.getItemDetails("b2", 8, "Grill Place", "i1", "FENDEVIK", "SAR")
        awaitUntil { other.menuItemDetailsState.value.menuItemDetails != null }
        other.viewModelScope.launch { other.addToCart(false) }
        awaitUntil { other.showSheetState.value }
        assertEquals(true, other.showSheetState.value)
        // The dialog is requested, and the item is not added until the user answers it.
        assertEquals(false, other.itemAddedState.value)
    }

    @Test
    fun aRadioOptionTakenFromTwoDownToOneStaysChosen() {
        // Fries has a base price of 0.0, so the modifier total comes from the options alone.
        BrowseRoutes.menus[7]!!.items += mapOf("itemId" to "i2", "itemName" to "Fries", "categoryId" to "c1", "price" to 0.0)
        // There is one radio modifier allowing up to 2 options, with a single Garlic option priced
        // at 2.0.
        BrowseRoutes.itemDetails["i2"] = mapOf("currency" to "SAR", "umc" to mapOf("modifiers" to listOf(mapOf(
            "id" to "m1", "nameEn" to "Sauce", "isRadio" to true, "maxOption" to 2,
            "options" to listOf(mapOf("id" to "o1", "nameEn" to "Garlic", "price" to 2.0, "quantity" to 0))))))
        val model = model()
        model.getItemDetails("b1", 7, "Burger Place", "i2", "FENDEVIK", "SAR")
        awaitUntil { model.menuItemDetailsState.value.menuItemDetails != null }
        val modifier = model.menuItemDetailsState.value.menuItemDetails!!.umc!!.modifiers!!.single()
        val garlic = modifier.options.single()

        // Plus twice, then minus once: one garlic sauce stays chosen and priced.
        val count = mutableStateOf(0)
        model.incrementOption(count, garlic, modifier)
        model.incrementOption(count, garlic, modifier)
        // Two increments take the count to 2, and one decrement leaves 1. One Garlic at 2.0 gives
        // a total of 2.0.
        model.decrementOption(count, garlic, modifier, 0)
        assertEquals(1, count.value)
        assertEquals(2.0, model.umcTotalPriceState.value, 0.001)
    }

    @Test
    fun aModifierItemIsPricedWithItsBasePrice() {
        BrowseRoutes.menus[7]!!.items += mapOf("itemId" to "i3", "itemName" to "Wrap", "categoryId" to "c1", "price" to 0.0)
        // The umc price of 10.0 is the wrap's base price.
        BrowseRoutes.itemDetails["i3"] = mapOf("currency" to "SAR", "umc" to mapOf("price" to 10.0, "modifiers" to listOf(mapOf(
            "id" to "m1", "nameEn" to "Sauce", "isRadio" to true, "maxOption" to 2,
            "options" to listOf(mapOf("id" to "o1", "nameEn" to "Garlic", "price" to 2.0, "quantity" to 0))))))
        val model = model()
        model.getItemDetails("b1", 7, "Burger Place", "i3", "FENDEVIK", "SAR")
        awaitUntil { model.menuItemDetailsState.value.menuItemDetails != null }
        val modifier = model.menuItemDetailsState.value.menuItemDetails!!.umc!!.modifiers!!.single()

        // One garlic sauce on a 10.0 wrap, two wraps.
        model.incrementOption(mutableStateOf(0), modifier.options.single(), modifier)
        model.incrementQuantityFor(true)
        // (10.0 base + 2.0 Garlic) × quantity 2 = 24.0.
        assertEquals(24.0, model.umcTotalPriceState.value, 0.001)
    }

    @Test
    fun anItemNotOnTheMenuLeavesNoDetails() {
        val model = model()
        // No item details are registered for "missing".
        model.getItemDetails("b1", 7, "Burger Place", "missing", "FENDEVIK", "SAR")
        // The test waits for loading to end rather than for details, because no details arrive.
        awaitUntil { !model.menuItemDetailsState.value.isLoading }
        assertNull(model.menuItemDetailsState.value.menuItemDetails)
        assertNotNull(model.menuItemDetailsState.value.error)
    }
}
