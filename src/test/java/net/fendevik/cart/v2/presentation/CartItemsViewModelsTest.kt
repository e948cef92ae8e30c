/*
 * Runs three cart view models (CartItemsViewModel, CatalogCartItemsViewModel and CartViewModel) on
 * one favourite order, seeded in FavouriteCartRoutes and named by the SavedStateHandle args. It
 * checks the loaded items, counts, totals and analytics events. The first two are built by hand
 * over a shared DataStore and a FavoritesApi client. CartViewModel gets its cart repository from a
 * Koin module the test starts and stops. The last test lets Hilt's view model factory build both
 * older carts inside a real ComponentActivity, with the arguments taken from the activity's
 * intent.
 */
package net.fendevik.cart.v2.presentation

import android.content.Intent
import android.os.Looper
import android.provider.Settings
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory
import dagger.hilt.android.internal.managers.ActivityComponentManager
import java.io.File
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import net.fendevik.addtocart.domain.usecases.ItemCartUseCase
import net.fendevik.application.ApplicationComponentMarker
import net.fendevik.application.BackendSetting
import net.fendevik.cart.payment.domain.usecase.GetOrderIdUseCase
import net.fendevik.cart.v2.domain.model.CartRestaurant
import net.fendevik.cart.v2.domain.usecase.GetCartStateUseCase
import net.fendevik.cart.v2.domain.usecase.GetFavouriteOrdersDetailsUseCase
import net.fendevik.cart.v2.domain.usecase.LogCheckoutBeganUseCase
import net.fendevik.cart.v2.domain.usecase.LogCommentAddedUseCase
import net.fendevik.cart.v2.domain.usecase.LogCommentRemovedUseCase
import net.fendevik.cart.v2.domain.usecase.MenuItemQuantityDecreasedAnalytics
import net.fendevik.cart.v2.domain.usecase.MenuItemQuantityIncreasedAnalytics
import net.fendevik.cart.v2.domain.usecase.MenuItemRemovedAnalytics
import net.fendevik.cart.v2.domain.usecase.SetCartStateUseCase
import net.fendevik.cart.v2.domain.usecase.UpdateCartItemsUseCase
import net.fendevik.catalogcart.domain.usecase.CheckoutBeganTracker
import net.fendevik.catalogcart.domain.usecase.CommentAddedTracker
import net.fendevik.catalogcart.domain.usecase.CommentRemovedTracker
import net.fendevik.catalogcart.domain.usecase.GetFavouriteCatalogOrdersDetailsUseCase
import net.fendevik.catalogcart.domain.usecase.MenuItemQuantityDecreasedTracker
import net.fendevik.catalogcart.domain.usecase.MenuItemQuantityIncreasedTracker
import net.fendevik.catalogcart.domain.usecase.MenuItemRemovedTracker
import net.fendevik.catalogcart.domain.usecase.UpdateCatalogCartItemsUseCase
import net.fendevik.catalogcart.presentation.CatalogCartItemsViewModel
import net.fendevik.core.flagvent.domain.data.events.AnalyticsEvent
import net.fendevik.core.flagvent.domain.data.events.EventKey
import net.fendevik.core.shareddata.remote.FavoritesApi
import net.fendevik.core.shareddomain.model.SessionV2
import net.fendevik.core.util.CurrencyFormatter
import net.fendevik.core.util.DefaultDispatchers
import net.fendevik.core.util.LocaleUtil
import net.fendevik.core.util.analytics.AnalyticsTracker
import net.fendevik.feature.menu.MenuTestCart
import net.fendevik.featureFlags.FeatureFlags
import net.fendevik.menu.domain.usecases.CartButtonUseCase
import net.fendevik.menudetails.domain.usecases.ItemCatalogCartUseCase
import net.fendevik.myfavorites.domain.model.FavouriteOrderInfo
import net.fendevik.newmenupage.domain.usecases.CartCatalogButtonUseCase
import net.fendevik.restaurants.domain.model.OrderTypes
import net.fendevik.stubs.BackendStub
import net.fendevik.stubs.FavouriteCartRoutes
import net.fendevik.v2.cart.presentation.ui.newCart.manipulator.CartAction
import net.fendevik.v2.cart.presentation.ui.newCart.manipulator.CartViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/** The cart screens' view models (restaurant cart and catalog cart) reordering a favourite order from the stand-in. */
@RunWith(RobolectricTestRunner::class)
class CartItemsViewModelsTest {
    /**
     * Tests compare the names of logged events against whole lists, so each test expects exactly
     * the events its own actions log. Every test instance starts with this list empty.
     */
    private val events = mutableListOf<AnalyticsEvent>()
    private val analytics = object : AnalyticsTracker {
        override fun setUserId(userId: String) {}
        override fun setUserProperties(value: Map<String, Any?>) {}
        override fun setProperty(key: String, value: Any) {}
        override fun logEvent(event: AnalyticsEvent) { events += event }
    }
    /**
     * Locale fixed to English; here it is passed only to CurrencyFormatter.
     */
    private val english = object : LocaleUtil {
        override fun isArabic() = false
        override fun toggleLanguage() = Unit
        override fun setLanguage(language: String) = Unit
        override fun getLanguageCode() = "en"
        override fun getCurrentLanguage() = "en"
    }
    // Everything runs on the main looper, which the test idles.
    private val dispatchers = object : DefaultDispatchers {
        override val io: CoroutineDispatcher = Dispatchers.Main
        override val default: CoroutineDispatcher = Dispatchers.Main
        override val main: CoroutineDispatcher = Dispatchers.Main
    }
    private val context = ApplicationProvider.getApplicationContext<android.content.Context>()
    /**
     * The nanoTime file name gives each test instance a fresh cart store.
     */
    private val store = PreferenceDataStoreFactory.create { File(context.filesDir, "cart-${System.nanoTime()}.preferences_pb") }
    private lateinit var favorites: FavoritesApi

    /**
     * Restaurant id 7 matches the seeded order's restaurantId.
     */
    private val restaurant = CartRestaurant(7, "Grill House", 3, "Malqa", "Riyadh", listOf("Grills"), 24.8, 46.6, false,
        "H", "", "", OrderTypes.DeliverNow, true, "", false, "OPEN", pickupEnabled = true, fendevikMoreEnabled = false,
        minimumOrder = 0.0, isLeap = false, currency = "SAR")
    /**
     * Its 41 and 3 equal the seeded order's id and branchId. 47.0 equals 2 × 23.5, the burger's
     * two units at their price including the option.
     */
    private val args = SavedStateHandle(mapOf("restaurant" to restaurant, "favouriteOrderInfo" to FavouriteOrderInfo(41, 3, 47.0)))

    @Before
    fun setUp() {
        BackendStub.start()
        BackendStub.reset()
        favorites = Retrofit.Builder().baseUrl(BackendSetting.url("https://portal-gateway.example/"))
            .addConverterFactory(GsonConverterFactory.create()).build().create(FavoritesApi::class.java)
        // Order 41 holds one line: item 11, Burger, price 20.0, quantity 2, variant 31, size
        // Large, with a Cheese option that adds 3.5.
        FavouriteCartRoutes.addOrder(41, branchId = 3, restaurantId = 7, items = listOf(
            FavouriteCartRoutes.Item(11, "Burger", 20.0, 2, 31, "Large", listOf(FavouriteCartRoutes.Option(1, "Cheese", 3.5)))))
    }

    /**
     * The same 10-second loop: idle the main looper, sleep 20 ms, and fail with "timed out" once
     * the deadline passes.
     */
    private fun awaitUntil(check: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!check()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun theRestaurantCartReordersAFavouriteOrderAndCountsItsChanges() {
        // Arguments are positional in the constructor's order. The model loads the favourite order
        // when it is created, so no call starts the load.
        val model = CartItemsViewModel(SessionV2(), UpdateCartItemsUseCase(store), CartButtonUseCase(store),
            SetCartStateUseCase(store), GetCartStateUseCase(store), GetOrderIdUseCase(store), ItemCartUseCase(store),
            CurrencyFormatter(english), MenuItemRemovedAnalytics(analytics), MenuItemQuantityIncreasedAnalytics(analytics),
            MenuItemQuantityDecreasedAnalytics(analytics), LogCommentAddedUseCase(analytics), LogCommentRemovedUseCase(analytics),
            LogCheckoutBeganUseCase(analytics), GetFavouriteOrdersDetailsUseCase(favorites, SessionV2()), dispatchers, args)
        awaitUntil { model.cartStateFlow.value.cartItems != null }

        // The burger comes back with its option's price in its unit price.
        val burger = model.cartMenuItems.single()
        // 20.0 + 3.5 = 23.5.
        assertEquals(23.5, burger.itemPrice!!, 0.001)
        // The count is 2, the quantity of the single burger line.
        assertEquals(2, model.cartItemCount)
        assertTrue(model.canCheckout())

        // No wait follows, so the count change and the event must both happen synchronously on the
        // test thread.
        model.increaseItemQuantity(burger)
        assertEquals(3, model.cartItemCount)
        // One increase logs exactly one event, MENU_ITEM_QUANTITY_INCREASED.
        assertEquals(listOf(EventKey.MENU_ITEM_QUANTITY_INCREASED), events.map { it.name })
    }

    @Test
    fun theCatalogCartReordersAFavouriteOrderWithItsTotal() {
        // The catalog cart has its own SetCartStateUseCase and GetCartStateUseCase. They are named
        // by package because the cart.v2 classes are imported under the same simple names.
        val model = CatalogCartItemsViewModel(SessionV2(), UpdateCatalogCartItemsUseCase(store), CartCatalogButtonUseCase(store),
            net.fendevik.catalogcart.domain.usecase.SetCartStateUseCase(store),
            net.fendevik.catalogcart.domain.usecase.GetCartStateUseCase(store), GetOrderIdUseCase(store),
            ItemCatalogCartUseCase(store), CurrencyFormatter(english), MenuItemRemovedTracker(analytics),
            MenuItemQuantityIncreasedTracker(analytics), MenuItemQuantityDecreasedTracker(analytics),
            CommentAddedTracker(analytics), CommentRemovedTracker(analytics), CheckoutBeganTracker(analytics),
            GetFavouriteCatalogOrdersDetailsUseCase(favorites), dispatchers, args)
        awaitUntil { model.cartUiStateView.value.catalogCartItems != null }

        val burger = model.getSelectedCartMenuItems().single()
        assertEquals(2, model.getSelectedItemsCount())
        // Called for its side effect of filling subtotalState, which then reads 47.0 = 23.5 × 2.
        model.getFormattedCartTotal()
        assertEquals(47.0, model.subtotalState.value, 0.001)

        // Removing the only item empties the cart.
        model.deleteCartItem(burger)
        assertEquals(0, model.getSelectedItemsCount())
        assertEquals(listOf(EventKey.MENU_ITEM_REMOVED), events.map { it.name })
    }

    @Test
    fun theNewCartCachesAReorderedFavouriteAndChangesItsQuantity() {
        // MenuTestCart supplies the repository bound below and exposes the cached rows as items.
        val cart = MenuTestCart()
        // FeatureFlags takes its flag source from Koin on first read: read it once from the app's Koin, before this one.
        FeatureFlags.isRemoteFeature01
        // startKoin fails while another Koin application is running, so the app's one is stopped
        // first.
        stopKoin()
        startKoin {
            // Binds the test cart's repository and a UI CurrencyFormatter, which CartViewModel
            // gets from Koin.
            modules(module {
                single { cart.repository }
                single { net.fendevik.core.ui.currency.CurrencyFormatter(context) }
            })
        }
        // The finally block stops this Koin even when an assertion fails, so its module does not
        // outlive the test.
        try {
            val model = CartViewModel(GetFavouriteCatalogOrdersDetailsUseCase(favorites), MenuItemRemovedTracker(analytics),
                MenuItemQuantityIncreasedTracker(analytics), MenuItemQuantityDecreasedTracker(analytics),
                CommentAddedTracker(analytics), CommentRemovedTracker(analytics), CheckoutBeganTracker(analytics), args)
            // A count of 2, the seeded quantity, shows the reorder has been cached and read back.
            awaitUntil { model.cartState.value.itemsCount == 2 }

            // The reordered burger is cached for the branch and read back as the cart.
            assertEquals(listOf("11" to 2), cart.items.value.map { it.itemId to it.quantity })
            assertEquals("Burger", model.cartState.value.cartItems!!.single().name)

            // The stepper's increase (RemoveItem, as the item list sends it) adds one to the cached row.
            model.onEvent(CartAction.RemoveItem(model.cartState.value.cartItems!!.single()))
            // The cached row's quantity goes from 2 to 3.
            awaitUntil { model.cartState.value.itemsCount == 3 }
        } finally {
            stopKoin()
        }
    }

    @Test
    fun theHiltFactoryWiresBothCartsToTheFavouritesBackend() {
        // The app's request interceptor sends the device id, as a device always has one.
        Settings.Secure.putString(context.contentResolver, Settings.Secure.ANDROID_ID, "device-1")
        // The screen's navigation arguments reach the view models as the activity's default arguments.
        val intent = Intent(context, ComponentActivity::class.java)
            .putExtra("restaurant", restaurant).putExtra("favouriteOrderInfo", FavouriteOrderInfo(41, 3, 47.0))
        val activity = Robolectric.buildActivity(ComponentActivity::class.java, intent).setup().get()
        // Cast to ApplicationComponentMarker to reach viewModelKeys and viewModelComponentBuilder,
        // which HiltViewModelFactory needs.
        val component = ActivityComponentManager(activity).generatedComponent() as ApplicationComponentMarker
        // The activity's default factory serves as the delegate for classes outside viewModelKeys
        // and as the source of the SavedStateHandle arguments.
        val factory = HiltViewModelFactory(component.viewModelKeys, activity.defaultViewModelProviderFactory,
            component.viewModelComponentBuilder)
        // Both models come from a ViewModelProvider over the same activity, so each class is
        // created once for that activity.
        val cart = ViewModelProvider(activity, factory)[CartItemsViewModel::class.java]
        val catalog = ViewModelProvider(activity, factory)[CatalogCartItemsViewModel::class.java]
        // Both models must have loaded before their counts are read; 2 is the seeded quantity in
        // each.
        awaitUntil { cart.cartMenuItems.isNotEmpty() && catalog.getSelectedCartMenuItems().isNotEmpty() }
        assertEquals(2, cart.cartItemCount)
        assertEquals(2, catalog.getSelectedItemsCount())
    }
}
