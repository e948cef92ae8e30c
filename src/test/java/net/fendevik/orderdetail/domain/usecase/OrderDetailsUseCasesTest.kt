/*
 * Tests the order-details use cases against AuthApiService served by BackendStub. They cover
 * driver tips, cancelling scheduled orders, wallet and card payment, missing-item reports,
 * invoices and card SDK tokens. Each test seeds OrdersRoutes or PayRoutes and calls use cases
 * directly inside runBlocking. It checks both the final Outcome and the order record the routes
 * changed. failureCode pulls the HTTP status out of a failure so that refusals can be told apart
 * by code.
 */
package net.fendevik.orderdetail.domain.usecase

import kotlinx.coroutines.flow.last
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import net.fendevik.application.BackendSetting
import net.fendevik.core.shareddata.remote.AuthApiService
import net.fendevik.core.shareddomain.ApiErrorResponse
import net.fendevik.core.shareddomain.Outcome
import net.fendevik.core.util.AndroidLanguageManager
import net.fendevik.orderdetail.data.remote.model.request.AddDriverTipRequest
import net.fendevik.orderdetail.data.remote.model.request.MissingItem
import net.fendevik.orderdetail.data.remote.model.request.MissingItemsRequest
import net.fendevik.orderdetail.data.remote.model.request.TipRequest
import net.fendevik.orderdetail.data.remote.model.request.UpdatePaymentStatusRequest
import net.fendevik.orderdetail.domain.model.CheckoutToken
import net.fendevik.orderdetail.domain.model.MadaSdkToken
import net.fendevik.stubs.BackendStub
import net.fendevik.stubs.OrdersRoutes
import net.fendevik.stubs.PayRoutes
import okhttp3.ResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@RunWith(RobolectricTestRunner::class)
class OrderDetailsUseCasesTest {

    private lateinit var api: AuthApiService

    @Before
    fun setUp() {
        BackendStub.start()
        BackendStub.reset()
        api = Retrofit.Builder().baseUrl(BackendSetting.url("https://portal-gateway.example/"))
            .addConverterFactory(GsonConverterFactory.create()).build().create(AuthApiService::class.java)
    }

    /**
     * Any outcome that is not a Failure carrying an ApiErrorResponse makes a cast throw and fails
     * the test.
     */
    private fun failureCode(outcome: Outcome<*>) = ((outcome as Outcome.Failure).error as ApiErrorResponse).statusCode

    @Test
    fun driverTipIsAddedAndRemovedOnlyWhenOffered() = runBlocking {
        // The order offers tips 1 and 2 only.
        val order = OrdersRoutes.addOrder(501, userId = 7, total = 40.0, tipIds = setOf(1, 2))

        val added = AddDriverTipUseCase(api).addDriverTip(AddDriverTipRequest(501, TipRequest(2))).toList()
        // The flow emits Outcome.Empty before the request's result.
        assertEquals(Outcome.Empty, added.first())
        assertTrue(added.last() is Outcome.Success)
        assertEquals(2, order.tipId)

        // Tip 9 is not offered, so the request is refused with 400 and the tip stays 2.
        assertEquals(400, failureCode(AddDriverTipUseCase(api).addDriverTip(AddDriverTipRequest(501, TipRequest(9))).last()))
        assertEquals(2, order.tipId)

        assertTrue(DeleteDriverTipUseCase(api).deleteDriverTip("501").last() is Outcome.Success)
        assertNull(order.tipId)
        // With no tip left, a second removal is refused with 404.
        assertEquals(404, failureCode(DeleteDriverTipUseCase(api).deleteDriverTip("501").last()))
    }

    @Test
    fun onlyAScheduledOrderCanBeCancelled() = runBlocking {
        // Setting scheduledAt makes 601 the scheduled order; 602 has none.
        val scheduled = OrdersRoutes.addOrder(601, userId = 7, total = 25.0, status = "A").apply { scheduledAt = 1_900_000_000 }
        OrdersRoutes.addOrder(602, userId = 7, total = 25.0, status = "A")
        val cancel = CancelScheduledOrderUseCase(api, AndroidLanguageManager(RuntimeEnvironment.getApplication()))

        assertTrue(cancel.cancelScheduledOrder(601).last() is Outcome.Success)
        assertEquals("C", scheduled.status)
        // Once cancelled, 601 is refused, and 602 is refused because it was never scheduled.
        assertEquals(400, failureCode(cancel.cancelScheduledOrder(601).last()))
        assertEquals(400, failureCode(cancel.cancelScheduledOrder(602).last()))
    }

    @Test
    fun anUnpaidOrderIsPaidOnlyWhenTheServerTakesThePayment() = runBlocking {
        val order = OrdersRoutes.addOrder(701, userId = 8, total = 30.0)
        // A balance of 20 is below the order's total of 30, so the wallet refuses and the order
        // stays unpaid.
        PayRoutes.balances["SAR"] = 20.0
        val payWithWallet = PayWithWalletUseCase(api)

        assertEquals(400, failureCode(payWithWallet("701").last()))
        assertFalse(order.paid)

        // A success reported for a transaction the server never opened does not pay the order.
        val update = UpdatePaymentStatusUseCase(api)
        // Every request is for order 701 and amount 30; only the reference and the success flag
        // vary.
        fun status(reference: String, successful: Boolean) =
            UpdatePaymentStatusRequest(30.0, "fort-1", reference, 701L, "CARD", "PURCHASE", "14", successful, "user")
        assertEquals(400, failureCode(update(status("made-up", true)).last()))
        assertFalse(order.paid)

        // The checkout token opens a transaction, and its transactionId is the reference the
        // server will accept.
        val token = (GetCheckoutTokenUseCase(api).getCheckoutToken("701").last() as Outcome.Success<CheckoutToken>).data
        // A failed payment on the real transaction is accepted, but the order is not paid until a
        // successful one arrives.
        assertTrue(update(status(token.transactionId, false)).last() is Outcome.Success)
        assertFalse(order.paid)
        assertTrue(update(status(token.transactionId, true)).last() is Outcome.Success)
        assertTrue(order.paid)
        // A checkout token is refused once the order is paid.
        assertEquals(400, failureCode(GetCheckoutTokenUseCase(api).getCheckoutToken("701").last()))

        // The wallet pays a second order in full and is charged its total.
        val second = OrdersRoutes.addOrder(702, userId = 8, total = 15.0)
        // 15 fits in the balance of 20, so the order is paid and 20 - 15 leaves 5.
        assertTrue(payWithWallet("702").last() is Outcome.Success)
        assertTrue(second.paid)
        assertEquals(5.0, PayRoutes.balances["SAR"]!!, 0.001)
        // The order is already paid, so a second wallet payment is refused.
        assertEquals(400, failureCode(payWithWallet("702").last()))
    }

    @Test
    fun missingItemsInvoiceAndCardTokenReachTheServer() = runBlocking {
        val order = OrdersRoutes.addOrder(801, userId = 9, total = 52.5)

        val items = listOf(MissingItem(amount = 12.5, missingItemName = "Fries", orderLineItemId = 3L, quantity = 1))
        // The request carries "ar" and one missing item worth 12.5.
        assertTrue(ReportMissingItemsUseCase(api)("ar", MissingItemsRequest(orderId = 801, missingItems = items, totalAmount = 12.5)).last() is Outcome.Success)
        assertEquals("Fries", order.missingItems.single()["missingItemName"])
        // BackendStub.requests records each request, and the last one carries the language as
        // Accept-Language.
        assertEquals("ar", BackendStub.requests.last().header("Accept-Language"))
        // A report with no missing items is refused with 400.
        assertEquals(400, failureCode(ReportMissingItemsUseCase(api)("en", MissingItemsRequest(orderId = 801)).last()))

        val invoice = (GetOrderInvoiceUseCase(api)("801").last() as Outcome.Success<ResponseBody>).data.string()
        // The invoice body must read as a PDF that mentions the order id.
        assertTrue(invoice.startsWith("%PDF") && invoice.contains("801"))
        assertEquals(404, failureCode(GetOrderInvoiceUseCase(api)("999").last()))

        val sdk = GetMadaSdkTokenUseCase(api).getMadaSdkToken("device-1").toList()
        assertEquals(Outcome.Empty, sdk.first())
        val token = ((sdk.last() as Outcome.Success<*>).data as MadaSdkToken).sdkToken
        // Asking again with the same device id returns the same SDK token.
        assertEquals(token, ((GetMadaSdkTokenUseCase(api).getMadaSdkToken("device-1").last() as Outcome.Success<*>).data as MadaSdkToken).sdkToken)
    }
}
