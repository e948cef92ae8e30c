/*
 * Drives OrderDetailsViewModel and MissingItemViewModel over real Retrofit and Gson against the
 * BackendStub routes. Every dispatcher points at the Robolectric main looper, so coroutines only
 * advance when awaitUntil idles it. setUp wires each use case by hand from three Retrofit
 * services, a DataStore file made for this test and a SessionV2 holding user 7, and sends
 * analytics to a no-op tracker. Each test seeds orders through OrdersRoutes or balances through
 * PayRoutes and makes one view-model call. It then polls the exposed state flows and checks both
 * the UI state and the changed backend record: tip id, status, paid flag, favourites or missing
 * items.
 */
package net.fendevik.orderdetail.presentation

import android.os.Looper
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import java.io.File
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import net.fendevik.address.domin.repository.AddressRepository
import net.fendevik.address.domin.usecase.GetCurrentLatLngUseCase
import net.fendevik.application.BackendSetting
import net.fendevik.cart.payment.domain.usecase.ClearOrderIdUseCase
import net.fendevik.cart.payment.domain.usecase.GetOrderIdUseCase
import net.fendevik.cart.payment.domain.usecase.GetUserBalanceUseCase
import net.fendevik.cart.status.domain.usecase.ClearRestaurantUseCase
import net.fendevik.cart.v2.domain.usecase.SetCartStateUseCase
import net.fendevik.core.flagvent.domain.data.events.AnalyticsEvent
import net.fendevik.core.shareddata.remote.AddressApi
import net.fendevik.core.shareddata.remote.AuthApiService
import net.fendevik.core.shareddata.remote.FavoritesApi
import net.fendevik.core.shareddata.remote.MainApi
import net.fendevik.core.shareddomain.exceptions.ApiError
import net.fendevik.core.shareddomain.model.SessionV2
import net.fendevik.core.shareddomain.model.UserInfo
import net.fendevik.core.util.AndroidLanguageManager
import net.fendevik.core.util.CurrencyFormatter
import net.fendevik.core.util.DSPreferencesImpl
import net.fendevik.core.util.DefaultDispatchers
import net.fendevik.core.util.analytics.AnalyticsTracker
import net.fendevik.huaweimaps.data.BaseLatLng
import net.fendevik.menu.domain.usecases.GetRestaurantByIdUseCase
import net.fendevik.myfavorites.domain.usecase.GetFavoriteOrderDetailsUseCase
import net.fendevik.nationalday.domain.usecase.IsUserEligibleToGameUseCase
import net.fendevik.nationalday.domain.usecase.StartGameUseCase
import net.fendevik.orderdetail.data.remote.model.request.MissingItemsRequest
import net.fendevik.orderdetail.domain.model.MenuItemDetail
import net.fendevik.orderdetail.domain.usecase.AddDriverTipUseCase
import net.fendevik.orderdetail.domain.usecase.CancelScheduledOrderUseCase
import net.fendevik.orderdetail.domain.usecase.DeleteDriverTipUseCase
import net.fendevik.orderdetail.domain.usecase.DeleteOrderFromFavouriteUseCase
import net.fendevik.orderdetail.domain.usecase.GetCheckoutTokenUseCase
import net.fendevik.orderdetail.domain.usecase.GetMadaSdkTokenUseCase
import net.fendevik.orderdetail.domain.usecase.GetOrderDetailsUseCase
import net.fendevik.orderdetail.domain.usecase.GetOrderInvoiceUseCase
import net.fendevik.orderdetail.domain.usecase.IsFavouriteOrderUseCase
import net.fendevik.orderdetail.domain.usecase.LannotixCreditCardTransactionUseCase
import net.fendevik.orderdetail.domain.usecase.MissingItemsRequestBuilder
import net.fendevik.orderdetail.domain.usecase.PartnerOrderReceivedUseCase
import net.fendevik.orderdetail.domain.usecase.PayWithWalletUseCase
import net.fendevik.orderdetail.domain.usecase.ReportMissingItemsUseCase
import net.fendevik.orderdetail.domain.usecase.SaveOrderToFavouriteUseCase
import net.fendevik.orderdetail.domain.usecase.UpdatePaymentStatusUseCase
import net.fendevik.orderdetail.domain.usecase.analytics.DeliveryConfirmationAnalytics
import net.fendevik.orderdetail.domain.usecase.analytics.FavouriteOrderTracker
import net.fendevik.orderdetail.domain.usecase.analytics.OrderSentTracker
import net.fendevik.orderdetail.domain.usecase.analytics.PayWithCardTracker
import net.fendevik.orderdetail.domain.usecase.analytics.PayWithWebTracker
import net.fendevik.orderdetail.domain.usecase.analytics.PaymentMethodsTracker
import net.fendevik.orderdetail.domain.usecase.analytics.ReportMissingItemsTracker
import net.fendevik.orderdetail.domain.usecase.analytics.TipOptionSelectedTracker
import net.fendevik.orderdetail.domain.usecase.analytics.TipOptionUnselectedTracker
import net.fendevik.orderdetail.domain.usecase.analytics.TipPaidTracker
import net.fendevik.orderdetail.domain.usecase.analytics.TrackDriverTracker
import net.fendevik.orderdetail.domain.usecase.analytics.ZibdaTracker
import net.fendevik.orderdetail.presentation.states.MissingItemReason
import net.fendevik.shakewin.domain.usecase.IsEligibleToPlayShakeWinUseCase
import net.fendevik.shakewin.domain.usecase.PlayShakeWinGameUseCase
import net.fendevik.shakewin.domain.usecase.analytics.ShakeAndWinGameAbandonmentAnalytics
import net.fendevik.shakewin.domain.usecase.analytics.ShakeThePhoneAnalytics
import net.fendevik.stubs.BackendStub
import net.fendevik.stubs.OrdersRoutes
import net.fendevik.stubs.PayRoutes
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/** Order details through OrderDetailsViewModel (and MissingItemViewModel) with their use cases, against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class OrderDetailsViewModelTest {

    /**
     * Rebuilt in setUp before every test, so no flow state carries over from one test to the next.
     */
    private lateinit var model: OrderDetailsViewModel
    /**
     * Built with the same currency formatter, locale and dispatchers as model; its report is built
     * from model's loaded details.
     */
    private lateinit var missing: MissingItemViewModel

    @Before
    fun setUp() {
        // reset follows start so that each test sees only the orders, balances and recorded
        // requests it produces itself.
        BackendStub.start()
        BackendStub.reset()
        val context = RuntimeEnvironment.getApplication()
        // Every API below is created from this one Retrofit instance, so all of them share the
        // base URL from BackendSetting.url and one Gson converter.
        val retrofit = Retrofit.Builder().baseUrl(BackendSetting.url("https://portal-gateway.example/"))
            .addConverterFactory(GsonConverterFactory.create()).build()
        val api = retrofit.create(AuthApiService::class.java)
        val mainApi = retrofit.create(MainApi::class.java)
        val favorites = retrofit.create(FavoritesApi::class.java)
        // Everything runs on the main looper, which the test idles.
        val dispatchers = object : DefaultDispatchers {
            override val io: CoroutineDispatcher = Dispatchers.Main
            override val default: CoroutineDispatcher = Dispatchers.Main
            override val main: CoroutineDispatcher = Dispatchers.Main
        }
        // No test in this file checks events, so every tracker gets a tracker that drops them.
        val analytics = object : AnalyticsTracker {
            override fun setUserId(userId: String) {}
            override fun setUserProperties(value: Map<String, Any?>) {}
            override fun setProperty(key: String, value: Any) {}
            override fun logEvent(event: AnalyticsEvent) {}
        }
        // The location lookup always answers with the same fixed point, and saveLocation does
        // nothing, so lookups that need a position never depend on a device location.
        val latLng = GetCurrentLatLngUseCase(object : AddressRepository {
            override suspend fun getCurrentLocation(): Any = BaseLatLng(24.79, 46.62)
            override suspend fun saveLocation(location: BaseLatLng?): Any = Unit
        })
        // A new file name per test keeps preferences from an earlier test out of this one, and
        // DataStore refuses two active instances on the same file.
        val dataStore = PreferenceDataStoreFactory.create { File(context.filesDir, "order-${System.nanoTime()}.preferences_pb") }
        val session = SessionV2()
        // User id 7 is the owner of most seeded orders, and the favourites test reads
        // OrdersRoutes.favourites under this id.
        session.saveUser(UserInfo(id = 7, mobile = "0500000007", name = "Sara", isPrime = false))
        val locale = AndroidLanguageManager(context)
        val currency = CurrencyFormatter(locale)
        // Arguments are positional in constructor order, so a use case added to
        // OrderDetailsViewModel's constructor has to go in at the same position here.
        model = OrderDetailsViewModel(
            LannotixCreditCardTransactionUseCase(api), CancelScheduledOrderUseCase(api, locale),
            UpdatePaymentStatusUseCase(api), GetCheckoutTokenUseCase(api), GetMadaSdkTokenUseCase(api),
            GetOrderDetailsUseCase(retrofit.create(AddressApi::class.java), mainApi, locale), GetOrderInvoiceUseCase(api),
            ClearRestaurantUseCase(dataStore), SetCartStateUseCase(dataStore), ClearOrderIdUseCase(dataStore),
            GetOrderIdUseCase(dataStore), AddDriverTipUseCase(api), DeleteDriverTipUseCase(api),
            GetRestaurantByIdUseCase(mainApi, latLng), GetFavoriteOrderDetailsUseCase(favorites, latLng),
            currency, session, locale, IsFavouriteOrderUseCase(favorites, session),
            SaveOrderToFavouriteUseCase(favorites, session), DeleteOrderFromFavouriteUseCase(favorites, session),
            GetUserBalanceUseCase(mainApi), PayWithWalletUseCase(api), FavouriteOrderTracker(analytics, session),
            TipOptionSelectedTracker(analytics), TipOptionUnselectedTracker(analytics), TipPaidTracker(analytics),
            OrderSentTracker(analytics), IsUserEligibleToGameUseCase(mainApi), StartGameUseCase(mainApi),
            IsEligibleToPlayShakeWinUseCase(mainApi), PlayShakeWinGameUseCase(mainApi),
            ShakeAndWinGameAbandonmentAnalytics(analytics), ShakeThePhoneAnalytics(analytics), TrackDriverTracker(analytics),
            PaymentMethodsTracker(analytics), ReportMissingItemsTracker(analytics), PayWithCardTracker(analytics),
            PayWithWebTracker(analytics), PartnerOrderReceivedUseCase(mainApi), ZibdaTracker(analytics),
            DeliveryConfirmationAnalytics(), dispatchers, DSPreferencesImpl(dataStore),
        )
        missing = MissingItemViewModel(ReportMissingItemsUseCase(api), MissingItemsRequestBuilder(currency), currency, locale, dispatchers)
    }

    /**
     * Polls check for up to 10 seconds, failing with "timed out" after that. Each round idles the
     * main looper to run queued coroutine work, then sleeps 20 ms so HTTP answers arriving off the
     * main thread can queue their continuations for the next idle.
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
     * Null until a load has succeeded. A later failed load leaves the previous value in place, as
     * the first test checks.
     */
    private fun details() = model.orderDetailsFlow.value.orderDetails

    /**
     * The wait needs both the requested id and isLoading false, so details left by an earlier
     * order, or a load still running, do not end it.
     */
    private fun load(orderId: Int) {
        model.getOrderDetails(orderId.toString(), "1")
        awaitUntil { details()?.orderId == orderId && !model.orderDetailsFlow.value.isLoading }
    }

    @Test
    fun theOrderIsShownAndAFailedReloadKeepsIt() {
        OrdersRoutes.addOrder(901, userId = 7, total = 40.0, status = "P")
        load(901)
        assertEquals(40.0, details()!!.invoiceBeforeDiscount.total, 1e-9)
        assertTrue(model.isOrderActive(details()!!.orderStatus))

        // Order 999 is never seeded, so the route answers 404. The error is set while details
        // still hold order 901.
        model.getOrderDetails("999", "1")
        awaitUntil { model.orderDetailsFlow.value.error != null }
        assertEquals(404, (model.orderDetailsFlow.value.error as ApiError.NetWorkError).httpCode)
        assertEquals(901, details()!!.orderId)
    }

    @Test
    fun aDriverTipIsAddedAndPickingItAgainRemovesIt() {
        // Only tips 1 and 2 are offered on this order. The test takes tip 2 from the loaded
        // details.
        val order = OrdersRoutes.addOrder(902, userId = 7, total = 40.0, status = "P", tipIds = setOf(1, 2))
        load(902)
        val tip = details()!!.tips.single { it.tipId == 2 }

        model.setSelectedDriverTip(tip)
        // Adding tip 2 updates the backend order and the reloaded invoice: a 40.0 total plus a
        // 10.0 tip gives 50.0.
        awaitUntil { details()!!.invoiceBeforeDiscount.tipValue == 10.0 }
        assertEquals(2, order.tipId)
        assertEquals(50.0, details()!!.invoiceBeforeDiscount.total, 1e-9)
        assertTrue(model.addDriverTipFlow.value.isDriverTipAdded)

        // Picking the same tip again deletes it rather than adding it twice. The backend tipId
        // goes back to null and the selection is cleared.
        model.setSelectedDriverTip(tip)
        awaitUntil { details()!!.invoiceBeforeDiscount.tipValue == 0.0 }
        assertNull(order.tipId)
        assertNull(model.selectedDriverTipFlow.value)
        assertTrue(model.deleteDriverTipStateFlow.value.isDriverTipDeleted)
    }

    @Test
    fun onlyAScheduledOrderIsCancelled() {
        // Setting scheduledAt makes order 903 a scheduled order. No details are loaded first,
        // because cancelScheduledOrder takes only the id.
        val scheduled = OrdersRoutes.addOrder(903, userId = 7, total = 25.0, status = "A").apply { scheduledAt = 1_900_000_000 }
        model.cancelScheduledOrder(903)
        awaitUntil { model.cancelOrderFlow.value.isCanceled }
        assertEquals("C", scheduled.status)

        // After the first cancel the order's status is C, and cancelling the same id again ends
        // with isCanceled false.
        model.cancelScheduledOrder(903)
        awaitUntil { !model.cancelOrderFlow.value.isCanceled }
    }

    @Test
    fun anUnpaidOrderIsPaidByWalletOrByACardTheServerConfirms() {
        // A wallet balance of 20.0 is below the 30.0 total, so the first attempt fails with HTTP
        // 400. With 50.0 it succeeds, marks the order paid, leaves 50 − 30 = 20, and the model
        // then shows order 904 in details.
        val byWallet = OrdersRoutes.addOrder(904, userId = 8, total = 30.0)
        PayRoutes.balances["SAR"] = 20.0
        model.payWithWallet("904", "1")
        awaitUntil { model.payWithWalletFlow.value.isSuccess == false }
        assertEquals(400, (model.payWithWalletFlow.value.error as ApiError.NetWorkError).httpCode)
        PayRoutes.balances["SAR"] = 50.0
        model.payWithWallet("904", "1")
        awaitUntil { model.payWithWalletFlow.value.isSuccess == true && details()?.orderId == 904 }
        assertTrue(byWallet.paid)
        assertEquals(20.0, PayRoutes.balances["SAR"]!!, 1e-9)

        // A card payment counts only for the transaction the server opened, and only when the gateway says paid.
        val byCard = OrdersRoutes.addOrder(905, userId = 8, total = 12.0)
        // Order 905 is put into details before the checkout token is requested.
        load(905)
        model.getCheckoutToken("905")
        // The checkout token call returns the transaction id that the server opened for this
        // order.
        awaitUntil { model.checkoutTokenFlow.value.transactionId != null }
        val transaction = model.checkoutTokenFlow.value.transactionId!!
        // The checkout URL is built from that transaction id, followed by a lang query.
        assertTrue(model.buildCheckoutUrl()!!.startsWith("https://checkout.example/$transaction?lang="))
        // merchant_reference names the server's transaction. The same map is fed to both
        // callbacks.
        val response = mapOf<String, Any>("merchant_reference" to transaction, "fort_id" to "f-1", "status" to "14")
        // onFailure still posts to /updatePaymentStatus, which is why the wait watches the
        // recorded requests. The order stays unpaid and tipPairState becomes (true, false).
        model.createLannotixCallback("905").onFailure(null, response)
        awaitUntil { BackendStub.requests.any { it.path == "/updatePaymentStatus" } }
        assertEquals(Pair(true, false), model.tipPairState.value)
        assertFalse(byCard.paid)
        // onSuccess with the same response marks the order paid and flips tipPairState to (false,
        // true).
        model.createLannotixCallback("905").onSuccess(null, response)
        awaitUntil { byCard.paid }
        assertEquals(Pair(false, true), model.tipPairState.value)
    }

    @Test
    fun theInvoiceIsDownloaded() {
        OrdersRoutes.addOrder(906, userId = 7, total = 52.5)
        // The invoice body comes back as raw bytes, and its text must name the order. Order 999
        // was never seeded, so that request fails and sets error.
        model.getOrderInvoice("906")
        awaitUntil { model.invoiceFlow.value.responseBody != null }
        assertTrue(model.invoiceFlow.value.responseBody!!.string().contains("906"))
        model.getOrderInvoice("999")
        awaitUntil { model.invoiceFlow.value.error != null }
    }

    @Test
    fun anOrderIsMadeAFavouriteAndRemovedAgain() {
        OrdersRoutes.addOrder(907, userId = 7, total = 40.0, status = "D")
        load(907)
        // The first wait is for the favourite check made after loading to report false.
        awaitUntil { model.isFavouriteFlow.value == false }
        model.toggleFavourite()
        awaitUntil { model.isFavouriteFlow.value == true }
        // Favourites are stored per user, here under session user 7.
        assertEquals(setOf(907), OrdersRoutes.favourites[7])
        model.toggleFavourite()
        awaitUntil { model.isFavouriteFlow.value == false }
        // The second toggle goes through the delete use case, whose own state reports success.
        assertEquals(true, model.deleteFromFavouriteStateFlow.value.isSuccessful)
    }

    @Test
    fun aPartnerOrderIsConfirmedAsReceived() {
        val order = OrdersRoutes.addOrder(908, userId = 7, total = 40.0, status = "OnTheWay")
        // Confirming receipt needs no earlier load. The model reloads the order, whose status
        // becomes Delivered, and the backend records the receipt.
        model.partnerOrderReceived(908, "1", true)
        awaitUntil { details()?.orderStatus == "Delivered" }
        assertTrue(order.partnerReceived)
    }

    @Test
    fun missingItemsAreReportedWithTheirRefund() {
        val order = OrdersRoutes.addOrder(909, userId = 7, total = 52.5)
        load(909)
        // A fries line with a count of 3 and a price of 30.0. The other text fields are blank.
        val fries = MenuItemDetail("11", 3L, null, "", "", "", "", "", "", "Fries", "", 3, 30.0, "", "", 0)
        // Nothing is unchecked yet, so nothing is missing. Unchecking fries makes them missing,
        // and both the quantity check and the comment check stay true until each is given.
        assertTrue(missing.hasNoMissingItems())
        missing.setMenuItemChecked(fries, checked = false)
        assertTrue(missing.hasMissingQuantities() && missing.hasMissingComments())
        missing.setMenuItemQuantity(fries, 2)
        missing.setMenuItemComment(fries, "not in the bag")
        // A quantity of 2 and a comment clear both flags, which is the state a report is built
        // from.
        assertFalse(missing.hasMissingQuantities() || missing.hasMissingComments())

        // Two of three fries at 10 each, plus the (zero) delivery fee.
        val request = missing.buildRequest(details()!!.toMissingItemsOrderDetail())
        assertEquals(20.0, request.totalAmount, 1e-9)
        // The backend keeps each reported line as a map, read back here by missingItemName and
        // quantity.
        missing.submitMissingItem(request)
        awaitUntil { missing.missingItemStateReadOnly.value.isSuccess }
        assertEquals("Fries", order.missingItems.single()["missingItemName"])
        assertEquals(2.0, order.missingItems.single()["quantity"])

        // A request that carries only the order id is refused, and the failure is surfaced as the
        // RequestFailed reason.
        missing.submitMissingItem(MissingItemsRequest(orderId = 909))
        awaitUntil { missing.missingItemStateReadOnly.value.error != null }
        assertEquals(MissingItemReason.RequestFailed, missing.missingItemStateReadOnly.value.error)
    }
}
