/*
 * Checks that the active-orders view model, for a signed-in PIK user, lists orders placed through
 * the stub shop routes and turns an order click into a navigation target holding that order's id.
 */
package com.zenrara.home.presentation.activeOrders

import com.zenrara.ShopTestSession
import com.zenrara.ShopTestSession.await
import com.zenrara.ShopTestSession.now
import com.zenrara.core.session.Session.Tenant
import com.zenrara.home.presentation.activeOrders.data.ActiveOrdersEvent
import net.fendevik.stubs.ZenraraShopRoutes
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ActiveOrdersViewModelTest {
    @Before
    fun setUp() {
        // The tenant is started before signing in, and the access token read below comes from that
        // sign-in.
        ShopTestSession.start(Tenant.PIK)
        ShopTestSession.signIn()
    }

    @Test
    fun theHomeShowsOrdersStillUnderWayThenAJustRejectedOneAndOpensOne() {
        val token = ShopTestSession.session.accessToken!!
        // placeOrder returns the new order's id, which the assertions compare with each item's
        // orderId.
        val accepted = ZenraraShopRoutes.placeOrder(token, 100, listOf("p-apple" to 2), statusId = 2)
        val rejected = ZenraraShopRoutes.placeOrder(token, 200, listOf("p-phone" to 1), statusId = 7)

        val vm = ActiveOrdersViewModel()
        // await re-runs the block for up to 30 seconds until it gives a non-null value, and takeIf
        // turns the loading and data-less states into null.
        val state = await(30_000) { now(vm.uiStateHolder).takeIf { !it.isLoading && it.data != null } }
        // The order rejected within the last minute shows after those under way, marked as not active.
        assertEquals(listOf(accepted, rejected), state.data!!.map { it.orderId })
        assertEquals(listOf(true, false), state.data!!.map { it.isActive })
        assertEquals(true, state.showActiveOrdersLayout)

        vm.handleEvent(ActiveOrdersEvent.OnOrderClicked(state.data!!.first()))
        assertEquals(accepted, await(30_000) { now(vm.uiStateHolder).navigateToOrderDetails })
    }
}
