/*
 * Runs CartRoute over a real CartViewModel that reloads a saved favourite order from the stub
 * backend, then presses Checkout and checks what reaches navigateToDeliveryInfo. setUp seeds the
 * stub with favourite order 41 and restarts Koin with the core and cache modules plus a test cart
 * repository and a currency formatter. It also saves a user profile before any screen starts. The
 * view model is built by hand and handed out through a ViewModelProvider over the test's own
 * ViewModelStore, so tearDown can clear it. The Compose clock does not auto-advance, and
 * awaitUntil moves it by hand while idling the main looper.
 */
package net.fendevik.v2.cart.presentation.ui.newCart

import android.os.Looper
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import net.fendevik.application.BackendSetting
import net.fendevik.cart.v2.domain.model.CartRestaurant
import net.fendevik.catalogcart.domain.usecase.CheckoutBeganTracker
import net.fendevik.catalogcart.domain.usecase.CommentAddedTracker
import net.fendevik.catalogcart.domain.usecase.CommentRemovedTracker
import net.fendevik.catalogcart.domain.usecase.GetFavouriteCatalogOrdersDetailsUseCase
import net.fendevik.catalogcart.domain.usecase.MenuItemQuantityDecreasedTracker
import net.fendevik.catalogcart.domain.usecase.MenuItemQuantityIncreasedTracker
import net.fendevik.catalogcart.domain.usecase.MenuItemRemovedTracker
import net.fendevik.core.cache.cacheModules
import net.fendevik.core.cache.data.local.data.UserLocal
import net.fendevik.core.cache.data.local.source.user.UserSource
import net.fendevik.core.common.di.coreModule
import net.fendevik.core.flagvent.domain.data.events.AnalyticsEvent
import net.fendevik.core.shareddata.remote.FavoritesApi
import net.fendevik.core.ui.currency.CurrencyFormatter
import net.fendevik.core.util.analytics.AnalyticsTracker
import net.fendevik.feature.menu.MenuTestCart
import net.fendevik.myfavorites.domain.model.FavouriteOrderInfo
import net.fendevik.restaurants.domain.model.OrderTypes
import net.fendevik.stubs.BackendStub
import net.fendevik.stubs.FavouriteCartRoutes
import net.fendevik.v2.cart.presentation.ui.newCart.manipulator.CartContext
import net.fendevik.v2.cart.presentation.ui.newCart.manipulator.CartViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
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
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/** The v2 cart screen over its view model: a reordered favourite is listed, and Checkout leads to delivery info with its total. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2000dp")
class NewCartScreenTest {
    @get:Rule
    val compose = createComposeRule()

    private val cart = MenuTestCart()
    private val store = ViewModelStore()
    /**
     * Does nothing. Every tracker use case gets it, so analytics have no effect on the cart.
     */
    private val analytics = object : AnalyticsTracker {
        override fun setUserId(userId: String) {}
        override fun setUserProperties(value: Map<String, Any?>) {}
        override fun setProperty(key: String, value: Any) {}
        override fun logEvent(event: AnalyticsEvent) {}
    }
    /**
     * Restaurant 7 with branch 3 matches the favourite order seeded in setUp. The delivery info is
     * later checked for id 7.
     */
    private val restaurant = CartRestaurant(7, "Grill House", 3, "Malqa", "Riyadh", listOf("Grills"), 24.8, 46.6, false,
        "H", "", "", OrderTypes.DeliverNow, true, "", false, "OPEN", pickupEnabled = true, fendevikMoreEnabled = false,
        minimumOrder = 0.0, isLeap = false, currency = "SAR")

    @Before
    fun setUp() {
        BackendStub.start()
        BackendStub.reset()
        // Favourite order 41 belongs to branch 3 of restaurant 7 and holds one Burger line with a
        // Cheese option. The saved state below asks for this same order and branch.
        FavouriteCartRoutes.addOrder(41, branchId = 3, restaurantId = 7, items = listOf(
            FavouriteCartRoutes.Item(11, "Burger", 20.0, 2, 31, "Large", listOf(FavouriteCartRoutes.Option(1, "Cheese", 3.5)))))
        // startKoin fails if a context is already running, so any context left by an earlier test
        // is stopped first.
        stopKoin()
        startKoin {
            androidContext(RuntimeEnvironment.getApplication())
            modules(coreModule + cacheModules + module {
                // The MenuTestCart repository is what every Koin lookup of that type receives
                // during the test.
                single { cart.repository }
                single { CurrencyFormatter(RuntimeEnvironment.getApplication()) }
            })
        }
        // The profile is saved on IO and awaited with runBlocking, so it is stored before the
        // screen is composed.
        runBlocking(Dispatchers.IO) {
            GlobalContext.get().get<UserSource>().saveProfile(UserLocal("Sara", 42L, "0500000000", false, null))
        }
        // With auto-advance off, frames and animations move only when awaitUntil advances the
        // clock.
        compose.mainClock.autoAdvance = false
    }

    @After
    fun tearDown() {
        // Clearing the store clears the view model, cancelling its viewModelScope, before Koin is
        // stopped.
        store.clear()
        stopKoin()
    }

    private fun model(): CartViewModel {
        val favorites = Retrofit.Builder().baseUrl(BackendSetting.url("https://portal-gateway.example/"))
            .addConverterFactory(GsonConverterFactory.create()).build().create(FavoritesApi::class.java)
        // The SavedStateHandle supplies the restaurant and the favourite-order info that the view
        // model reads to load the reorder.
        val model = CartViewModel(GetFavouriteCatalogOrdersDetailsUseCase(favorites), MenuItemRemovedTracker(analytics),
            MenuItemQuantityIncreasedTracker(analytics), MenuItemQuantityDecreasedTracker(analytics),
            CommentAddedTracker(analytics), CommentRemovedTracker(analytics), CheckoutBeganTracker(analytics),
            SavedStateHandle(mapOf("restaurant" to restaurant, "favouriteOrderInfo" to FavouriteOrderInfo(41, 3, 47.0))))
        // The factory returns the prebuilt instance, so the provider keeps exactly this model in
        // the test's store.
        val factory = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T = model as T
        }
        return ViewModelProvider(store, factory)[CartViewModel::class.java]
    }

    /**
     * Each round advances the Compose clock 50 ms, drains the main looper and sleeps 20 ms for
     * network replies. It fails after ten seconds of wall-clock time.
     */
    private fun awaitUntil(check: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!check()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            compose.mainClock.advanceTimeBy(50)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun theReorderedCartIsListedAndCheckoutOpensDeliveryInfoWithItsTotal() {
        val deliveryInfo = mutableListOf<CartContext.CartWithTotal>()
        val model = model()
        compose.setContent {
            CartRoute(viewModel = model, navigateToStore = {}, onBackClicked = {}, navigateToCheckout = {},
                navigateToDeliveryInfo = { deliveryInfo += it }, navigateToLogin = {})
        }
        // "Burger" appears only once the favourite order has been fetched and put into the cart.
        awaitUntil { compose.onAllNodesWithText("Burger").fetchSemanticsNodes().isNotEmpty() }

        compose.onNodeWithText("Checkout").performClick()
        // Also waiting for navigationEvent to return to null ensures the screen has consumed the
        // event, not just fired the callback.
        awaitUntil { deliveryInfo.isNotEmpty() && model.cartState.value.navigationEvent == null }
        compose.waitForIdle()
        // Delivery info gets the cart's own total (two burgers).
        assertTrue(model.cartState.value.cartPrice > 0.0)
        assertEquals(model.cartState.value.cartPrice, deliveryInfo.last().total, 0.001)
        // The restaurant passed on is the one from saved state.
        assertEquals(7, deliveryInfo.last().restaurant.restaurantId)
    }
}
