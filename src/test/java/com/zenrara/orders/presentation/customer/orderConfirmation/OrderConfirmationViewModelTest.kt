/*
 * Places an order of three "p-bread" through the stub routes and sets its id on
 * OrderConfirmationViewModel. The test waits for both the order and the store's products to load.
 * It then checks the order's quantities, the delivery section, the products offered, and that
 * asking for details navigates to that order.
 */
package com.zenrara.orders.presentation.customer.orderConfirmation

import com.zenrara.ShopTestSession
import com.zenrara.ShopTestSession.await
import com.zenrara.ShopTestSession.now
import com.zenrara.core.session.Session.Tenant
import com.zenrara.orders.presentation.customer.orderConfirmation.data.OrderConfirmationAction
import net.fendevik.stubs.ZenraraShopRoutes
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class OrderConfirmationViewModelTest {
    @Before
    fun setUp() = ShopTestSession.start(Tenant.FENDEVIK, hostToken = "host-1")

    @Test
    fun aPlacedOrderShowsWithItsProductsAndTheStoresOtherProducts() {
        ShopTestSession.signIn()
        val token = ShopTestSession.session.accessToken!!
        val orderId = ZenraraShopRoutes.placeOrder(token, 100, listOf("p-bread" to 3))

        val vm = OrderConfirmationViewModel()
        vm.onEvent(OrderConfirmationAction.SetOrderId(orderId))
        // The order and the product list load separately, so the wait needs both loads done and
        // the products present.
        val state = await { now(vm.stateHolder).takeIf { !it.isLoading && !it.isProductsLoading && it.products != null } }

        assertEquals(orderId, state.data!!.orderId)
        assertEquals(listOf(3), state.data!!.orderProductItems.map { it.quantity })
        // A delivery order that is not a gift shows its delivery details.
        assertTrue(state.showDeliveryDetailsSection)
        // Compared as a set, so the order in which the products arrive does not matter.
        assertEquals(setOf("p-apple", "p-bread"), state.products!!.map { it.integrationId }.toSet())

        vm.onEvent(OrderConfirmationAction.OnNavigateToOrderDetails)
        assertEquals(orderId, await { now(vm.stateHolder).navigateToOrderDetails })
    }
}
