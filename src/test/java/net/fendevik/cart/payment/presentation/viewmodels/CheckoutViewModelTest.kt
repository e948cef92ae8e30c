/*
 * Drives CheckoutViewModel through a whole checkout against BackendStub. The cart is first priced
 * into a summary, and that same summary is then sent to place the order. The view model gets real
 * use cases built over one Retrofit client and one preferences DataStore, with an English locale,
 * no-op analytics and a payment SDK whose flows are empty. Every dispatcher is Dispatchers.Main,
 * so the test moves the work forward with awaitUntil, which idles the main looper until a state
 * field turns non-null. Pricing has to finish before the order is placed, because the order is
 * built from its result.
 */
package net.fendevik.cart.payment.presentation.viewmodels

import android.content.Context
import android.os.Looper
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.lifecycle.viewModelScope
import androidx.test.core.app.ApplicationProvider
import java.io.File
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.launch
import net.fendevik.address.data.repository.AddressRepositoryImpl
import net.fendevik.address.domin.usecase.GetCurrentLatLngUseCase
import net.fendevik.address.domin.usecase.SelectedAddressUseCase
import net.fendevik.addtocart.domain.entities.CartMenuItems
import net.fendevik.addtocart.domain.entities.MenuItemDetailsV2
import net.fendevik.addtocart.domain.entities.MergedCartMenuItems
import net.fendevik.addtocart.domain.entities.Package
import net.fendevik.addtocart.domain.usecases.ItemCartUseCase
import net.fendevik.application.BackendSetting
import net.fendevik.cart.payment.domain.usecase.BeginCheckoutTracker
import net.fendevik.cart.payment.domain.usecase.BlockedStatusTracker
import net.fendevik.cart.payment.domain.usecase.CartManagerUseCase
import net.fendevik.cart.payment.domain.usecase.CartSummaryMapper
import net.fendevik.cart.payment.domain.usecase.GetCartSummaryUseCase
import net.fendevik.cart.payment.domain.usecase.GetOldCartSummaryUseCase
import net.fendevik.cart.payment.domain.usecase.GetOldUmcCartSummaryUseCase
import net.fendevik.cart.payment.domain.usecase.GetProvidersUseCase
import net.fendevik.cart.payment.domain.usecase.GetUmcCartSummaryUseCase
import net.fendevik.cart.payment.domain.usecase.GetUserBalanceUseCase
import net.fendevik.cart.payment.domain.usecase.MappingCartSummaryUseCase
import net.fendevik.cart.payment.domain.usecase.OfferSelectedTracker
import net.fendevik.cart.payment.domain.usecase.OfferUnselectedTracker
import net.fendevik.cart.payment.domain.usecase.OrderSentTracker
import net.fendevik.cart.payment.domain.usecase.PayAndPlaceOrderUseCase
import net.fendevik.cart.payment.domain.usecase.PlaceOldOrderUseCase
import net.fendevik.cart.payment.domain.usecase.PlaceOrderPricesMapper
import net.fendevik.cart.payment.domain.usecase.PlaceOrderUseCase
import net.fendevik.cart.payment.domain.usecase.PlaceOrderWithNewAPIUseCase
import net.fendevik.cart.payment.domain.usecase.SetOrderIdUseCase
import net.fendevik.cart.payment.domain.usecase.SetPlaceOrderRequestUseCase
import net.fendevik.cart.payment.domain.usecase.UmcCartSummaryRequestMapper
import net.fendevik.cart.payment.domain.usecase.UmcPlaceOrderUseCase
import net.fendevik.cart.payment.domain.usecase.UmcProductMapper
import net.fendevik.cart.v2.domain.model.CartRestaurant
import net.fendevik.cart.v2.domain.usecase.CouponAppliedPlaceOrderTracker
import net.fendevik.cart.v2.domain.usecase.CouponAppliedTracker
import net.fendevik.cart.v2.domain.usecase.CouponRemovedAnalytics
import net.fendevik.core.flagvent.domain.data.events.AnalyticsEvent
import net.fendevik.core.payment.domain.SamsungPayService
import net.fendevik.core.payment.domain.usecase.GetSelectedPaymentMethodUseCase
import net.fendevik.core.paymentSdk.domain.manager.PaymentSdkManager
import net.fendevik.core.shareddata.remote.AuthApiService
import net.fendevik.core.shareddata.remote.MainApi
import net.fendevik.core.shareddata.remote.OrderRatingApi
import net.fendevik.core.shareddomain.model.SessionV2
import net.fendevik.core.util.CurrencyFormatter
import net.fendevik.core.util.DefaultDispatchers
import net.fendevik.core.util.LocaleUtil
import net.fendevik.core.util.analytics.AnalyticsTracker
import net.fendevik.menudetails.domain.usecases.ItemCatalogCartUseCase
import net.fendevik.restaurants.domain.model.OrderTypes
import net.fendevik.stubs.BackendStub
import net.fendevik.stubs.CartRoutes
import net.fendevik.stubs.OrdersRoutes
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/** Checkout prices the cart at the backend, then places the order for the priced cart. */
@RunWith(RobolectricTestRunner::class)
class CheckoutViewModelTest {
    /**
     * Assigned in setUp before each test method, so every test gets a new view model over a new
     * store.
     */
    private lateinit var model: CheckoutViewModel

    /**
     * Locale fixed to English and handed to the backend use cases and to CurrencyFormatter, so
     * each of them sees isArabic false and the language code "en".
     */
    private val english = object : LocaleUtil {
        override fun isArabic() = false
        override fun toggleLanguage() = Unit
        override fun setLanguage(language: String) = Unit
        override fun getLanguageCode() = "en"
        override fun getCurrentLanguage() = "en"
    }
    /**
     * Drops every call, so the trackers handed to the view model record nothing and no assertion
     * depends on them.
     */
    private val analytics = object : AnalyticsTracker {
        override fun setUserId(userId: String) {}
        override fun setUserProperties(value: Map<String, Any?>) {}
        override fun setProperty(key: String, value: Any) {}
        override fun logEvent(event: AnalyticsEvent) {}
    }
    // Everything runs on the main looper, which the test idles.
    private val dispatchers = object : DefaultDispatchers {
        override val io: CoroutineDispatcher = Dispatchers.Main
        override val default: CoroutineDispatcher = Dispatchers.Main
        override val main: CoroutineDispatcher = Dispatchers.Main
    }

    @Before
    fun setUp() {
        // The stub is started and reset before any Retrofit client exists, so this test's requests
        // meet it in its reset state.
        BackendStub.start()
        BackendStub.reset()
        // One client with Gson conversion backs MainApi, AuthApiService and OrderRatingApi alike.
        val retrofit = Retrofit.Builder().baseUrl(BackendSetting.url("https://portal-gateway.example/"))
            .addConverterFactory(GsonConverterFactory.create()).build()
        val mainApi = retrofit.create(MainApi::class.java)
        val authApi = retrofit.create(AuthApiService::class.java)
        val context = ApplicationProvider.getApplicationContext<Context>()
        // The nanoTime suffix gives each test its own preferences file. DataStore throws if two
        // active instances in one process share a file, and a fresh file also leaves no stored
        // data from an earlier test.
        val store = PreferenceDataStoreFactory.create { File(context.filesDir, "checkout-${System.nanoTime()}.preferences_pb") }
        val currency = CurrencyFormatter(english)
        // This one GetCurrentLatLngUseCase instance is shared by MappingCartSummaryUseCase,
        // CartManagerUseCase and the view model itself.
        val location = GetCurrentLatLngUseCase(AddressRepositoryImpl())
        // Samsung Pay is not asked for on this path.
        val noSamsungPay = object : PaymentSdkManager {
            // Both flows complete at once without emitting, so any collector of a payment result
            // receives nothing.
            override fun processPayment(orderId: String, amount: Double, cartId: String, itemId: String,
                serviceId: String, serviceName: String, couponCode: String) = emptyFlow<Any>()
            override fun fetchPaymentStatus(orderId: String) = emptyFlow<Any>()
        }
        // Arguments are positional and must follow the constructor's order. The same store backs
        // the order id, place-order request, cart, catalog cart, selected address and payment
        // method use cases, so what one writes the others read from the same file.
        model = CheckoutViewModel(
            SetOrderIdUseCase(store), GetUserBalanceUseCase(mainApi), MappingCartSummaryUseCase(location),
            GetCartSummaryUseCase(mainApi, english), PlaceOrderPricesMapper(), CartSummaryMapper(currency),
            SetPlaceOrderRequestUseCase(store), UmcCartSummaryRequestMapper(), GetUmcCartSummaryUseCase(mainApi, english),
            PlaceOrderUseCase(mainApi, english), PlaceOrderWithNewAPIUseCase(mainApi, english), BeginCheckoutTracker(analytics),
            ItemCartUseCase(store), ItemCatalogCartUseCase(store), OrderSentTracker(analytics, context), SessionV2(), currency,
            OfferSelectedTracker(analytics), OfferUnselectedTracker(analytics), CouponRemovedAnalytics(analytics),
            CouponAppliedPlaceOrderTracker(analytics), CouponAppliedTracker(analytics), UmcProductMapper(),
            UmcPlaceOrderUseCase(authApi, english), GetOldCartSummaryUseCase(retrofit.create(OrderRatingApi::class.java), english),
            GetOldUmcCartSummaryUseCase(authApi, english), PlaceOldOrderUseCase(authApi, english), BlockedStatusTracker(analytics),
            dispatchers, location, GetProvidersUseCase(mainApi), CartManagerUseCase(mainApi, english, location),
            SelectedAddressUseCase(store), PayAndPlaceOrderUseCase(mainApi, english, GetSelectedPaymentMethodUseCase(store)),
            SamsungPayService(noSamsungPay),
        )
    }

    /**
     * Polls check against a 10-second deadline. Each pass idles the main looper to run queued
     * coroutine work, then sleeps 20 ms so work on other threads, such as HTTP calls, can post
     * back. A check that is already true returns without idling, and a pass after the deadline
     * fails with "timed out".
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
     * Each call builds a new CartRestaurant with the same field values, so the pricing step and
     * the place-order step receive matching restaurants.
     */
    private fun restaurant() = CartRestaurant(1, "Grill", 2, "Olaya", "Riyadh", emptyList(), 24.7, 46.7, false, "H",
        "Regular", "", OrderTypes.DeliverNow, true, "", false, "open", pickupEnabled = false, fendevikMoreEnabled = false,
        minimumOrder = 0.0, isLeap = false, currency = "SAR")

    @Test
    fun theCartIsPricedFromItsItemsAndItsOrderIsPlacedWithThoseTotals() {
        // Two lines: variant 11 at 12.0 taken twice and variant 12 at 10.0 taken once, which gives
        // the 34.0 subtotal checked below.
        val cart = MergedCartMenuItems(cartMenuItems = listOf(
            CartMenuItems(quantity = 2, menuItemDetails = MenuItemDetailsV2(price = 12.0), selectedPackage = Package(variantId = 11)),
            CartMenuItems(quantity = 1, menuItemDetails = MenuItemDetailsV2(price = 10.0), selectedPackage = Package(variantId = 12)),
        ))
        // viewModelScope dispatches on the main thread, so the call's remaining work proceeds as
        // awaitUntil idles the looper. The job is not awaited; the test watches cartSummaryState
        // instead.
        model.viewModelScope.launch {
            model.filterMappingBasedOnMenuType(null, restaurant(), cart, false, useCustomerWallet = false,
                scheduleDateTime = 0L, addressId = null, loyaltyOfferName = null)
        }
        // A non-null summary response is taken as the end of pricing, and placing the order needs
        // that response.
        awaitUntil { model.cartSummaryState.value.cartSummaryResponse != null }
        // 12 x 2 + 10 = 34, delivery 10, VAT 15% of 44.
        val summary = model.cartSummaryState.value.cartSummaryResponse!!
        assertEquals(34.0, summary.invoiceBeforeDiscount.subTotal, 0.001)
        // 15% of 44 is 6.6, and 44 + 6.6 = 50.6. The 0.001 delta absorbs floating-point error.
        assertEquals(50.6, summary.createOrderPricesResponse.totalAmount, 0.001)

        model.viewModelScope.launch {
            // Places the order with the summary just returned, so the order the stub stores can be
            // compared with that summary's total.
            model.placeOrderMapping(summary, restaurant(), false, null, null, cart, false, "", null, "")
        }
        awaitUntil { model.placeOrderState.value.placeOrderResponse != null }
        // getValue throws NoSuchElementException when OrdersRoutes holds no order under the
        // returned id, so this line also fails the test if the order never reached the stub.
        val order = OrdersRoutes.orders.getValue(model.placeOrderState.value.placeOrderResponse!!.orderId)
        assertEquals(50.6, order.total, 0.001)
        // Once the order is placed, CartRoutes must hold no carts.
        assertTrue(CartRoutes.carts.isEmpty())
    }
}
