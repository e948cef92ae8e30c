/*
 * Checks the customer's orders list against the stubbed shop backend: orders are placed through
 * the stub routes, then a fresh view model loads them and the tests poll its state holder until it
 * settles. The first test reads the unfiltered list, then sends the filter and dismiss events and
 * expects the list to narrow. The second makes the stub throw on the first list request only, then
 * expects the error's retry to load the list.
 */
package com.zenrara.orders.presentation.customer.orders

import com.zenrara.ShopTestSession
import com.zenrara.ShopTestSession.await
import com.zenrara.ShopTestSession.now
import com.zenrara.core.session.Session.Tenant
import com.zenrara.orders.domain.model.customer.OrderCustomerDetails.OrderState
import com.zenrara.orders.presentation.customer.orders.data.OrdersListEvent
import com.zenrara.orders.presentation.customer.orders.data.OrdersViewState
import net.fendevik.stubs.BackendStub
import net.fendevik.stubs.ZenraraShopRoutes
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.atomic.AtomicBoolean

@RunWith(RobolectricTestRunner::class)
class OrdersCustomerViewModelTest {
    @Before
    fun setUp() = ShopTestSession.start(Tenant.FENDEVIK, hostToken = "host-1")

    /**
     * Polls until loading has ended and the order ids match `expected` in that exact order, then
     * returns that state. A list with the right ids in another order keeps it waiting until the
     * await gives up.
     */
    private fun orders(vm: OrdersCustomerViewModel, expected: List<Long>): OrdersViewState =
        await { now(vm.stateHolder).takeIf { !it.isLoading && it.ordersListState.data.map { o -> o.orderId } == expected } }

    @Test
    fun myOrdersListsAllOrdersThenTheActiveOrThePastOnes() {
        ShopTestSession.signIn()
        val token = ShopTestSession.session.accessToken!!
        // The assertion below expects this order, placed with statusId 5, to read back as
        // DELIVERED.
        val delivered = ZenraraShopRoutes.placeOrder(token, 200, listOf("p-phone" to 1), statusId = 5)
        val new = ZenraraShopRoutes.placeOrder(token, 100, listOf("p-apple" to 2, "p-bread" to 1))

        val vm = OrdersCustomerViewModel()
        // The order placed second is expected first: `new` comes before `delivered`.
        val all = orders(vm, listOf(new, delivered))
        assertEquals(listOf(OrderState.NEW, OrderState.DELIVERED), all.ordersListState.data.map { it.orderCustomerStatus.orderState })
        // Item ids come back in the order they were given when the order was placed.
        assertEquals(listOf("p-apple", "p-bread"), all.ordersListState.data[0].orderProductItems.map { it.itemId })
        assertFalse(all.isEmpty)
        // Fewer than a full page came back: no more pages are asked for.
        assertFalse(all.ordersListState.canLoadMore)

        // After OnFilter only the NEW order is expected; the following OnDismissError leaves only
        // the DELIVERED one.
        vm.onEvent(OrdersListEvent.OnFilter)
        orders(vm, listOf(new))
        vm.onEvent(OrdersListEvent.OnDismissError)
        orders(vm, listOf(delivered))
    }

    @Test
    fun aFirstPageThatFailedIsLoadedOnRetry() {
        ShopTestSession.signIn()
        val new = ZenraraShopRoutes.placeOrder(ShopTestSession.session.accessToken!!, 100, listOf("p-apple" to 1))
        // The server fails the first request for the list.
        val failed = AtomicBoolean(false)
        // compareAndSet flips the flag only once, so only the first list request throws and every
        // later one is answered normally.
        BackendStub.beforeAnswer = { if (it.path.endsWith("/mobile/customer-orders") && failed.compareAndSet(false, true)) error("down") }

        val vm = OrdersCustomerViewModel()
        // Waits for the settled state that carries an error; that error object supplies the retry
        // callback.
        val error = await { now(vm.stateHolder).takeIf { !it.isLoading }?.error }
        // The flag is already set, so the retried request reaches the stub and the list loads.
        error.onRetry()
        orders(vm, listOf(new))
    }
}
