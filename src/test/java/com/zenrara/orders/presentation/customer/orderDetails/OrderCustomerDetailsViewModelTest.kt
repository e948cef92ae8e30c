/*
 * Opens OrderCustomerDetailsViewModel on orders placed through the stub routes and drives it with
 * OrderDetailsAction events. One test reads the store's countdown and cancels the order with a
 * reason. The other opens an unpaid card order and asks for its gateway page. open() builds the
 * view model through a ViewModelStore, requests the order, and waits until it is loaded.
 */
package com.zenrara.orders.presentation.customer.orderDetails

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import com.zenrara.ShopTestSession
import com.zenrara.ShopTestSession.await
import com.zenrara.ShopTestSession.now
import com.zenrara.core.session.Session.Tenant
import com.zenrara.orders.domain.model.customer.OrderCustomerDetails.OrderState
import com.zenrara.orders.presentation.customer.orderDetails.data.OrderDetailsAction
import com.zenrara.payment.domain.model.PaymentMethodType
import net.fendevik.stubs.ZenraraShopRoutes
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class OrderCustomerDetailsViewModelTest {
    // The view model lives in a store cleared at teardown, so its countdown stops with the test.
    private val store = ViewModelStore()

    @Before
    fun setUp() {
        ShopTestSession.start(Tenant.FENDEVIK, hostToken = "host-1")
        ShopTestSession.signIn()
    }

    @After
    fun tearDown() = store.clear()

    /**
     * Returns only once the order's data is present and loading has ended, so callers can read the
     * state right away.
     */
    private fun open(orderId: Long): OrderCustomerDetailsViewModel {
        val vm = ViewModelProvider(store, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T = OrderCustomerDetailsViewModel() as T
        })[OrderCustomerDetailsViewModel::class.java]
        vm.onEvent(OrderDetailsAction.GetOrderById(orderId))
        await(30_000) { now(vm.state).data?.takeIf { !now(vm.state).isLoading } }
        return vm
    }

    @Test
    fun aNewOrderCountsDownTheStoresTimeToAcceptAndCanBeCancelledWithAReason() {
        val orderId = ZenraraShopRoutes.placeOrder(ShopTestSession.session.accessToken!!, 100, listOf("p-bread" to 3))
        val vm = open(orderId)

        assertEquals(listOf(3), now(vm.state).data!!.orderProductItems.map { it.quantity })
        assertTrue(now(vm.state).showTimer)
        // The store has 15 minutes from the order's creation.
        val timer = await(30_000) { now(vm.state).timerValue.takeIf { it.isNotEmpty() } }
        assertTrue(timer, timer.matches(Regex("1[45]:[0-5][0-9]")))

        // The cancel flow runs in this order: open cancellation, pick the last reason offered,
        // confirm, then send the cancellation for this order.
        vm.onEvent(OrderDetailsAction.OnCancelOrderClick)
        vm.onEvent(OrderDetailsAction.SetCancellationReason(now(vm.state).cancellationReasons.last()))
        vm.onEvent(OrderDetailsAction.OnConfirmCancellationClick)
        vm.onEvent(OrderDetailsAction.CancelOrder(orderId))
        // Done when the order's state reads CANCELED; the countdown then shows 00:00.
        val cancelled = await(30_000) { now(vm.state).takeIf { it.data?.orderCustomerStatus?.orderState == OrderState.CANCELED } }
        assertTrue(cancelled.showCancellationSuccessView)
        assertEquals("00:00", cancelled.timerValue)
    }

    @Test
    fun anUnpaidCardOrderIsPaidOnTheGatewayPage() {
        // paymentTypeId 2 gives a card order, as the CREDIT_CARD assertion below shows.
        val orderId = ZenraraShopRoutes.placeOrder(ShopTestSession.session.accessToken!!, 100, listOf("p-apple" to 1), paymentTypeId = 2)
        val vm = open(orderId)
        assertTrue(now(vm.state).showPaymentButton)
        assertEquals(PaymentMethodType.CREDIT_CARD, now(vm.state).selectedPaymentMethod!!.paymentMethodType)

        // Asking to pay produces the gateway page for this order, taken once followPaymentUrl is
        // true.
        vm.onEvent(OrderDetailsAction.OnPaymentButtonClicked)
        val page = await(30_000) { now(vm.state).paymentUrls?.takeIf { now(vm.state).followPaymentUrl } }
        assertEquals("https://gateway.store.example/orders/$orderId", page.redirectUrl)
    }
}
