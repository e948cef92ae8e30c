/*
 * Checks the order remote source's two calls against the backend stub, with a session started
 * before each test for host token host-1. The customer test places orders through the stub's
 * routes, one of them under another token, and reads them back through getCustomerOrders. The
 * merchant test checks only the query parameter that was sent.
 */
package com.zenrara.orders.data.remote.source

import com.zenrara.ShopTestSession
import com.zenrara.core.session.Session.Tenant
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import net.fendevik.stubs.BackendStub
import net.fendevik.stubs.ZenraraShopRoutes
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class OrderRemoteImplTest {
    @Before
    fun setUp() = ShopTestSession.start(Tenant.FENDEVIK, hostToken = "host-1")

    @Test
    fun customerOrdersListTheSignedInCustomersOrdersNewestFirst() = runBlocking {
        ShopTestSession.signIn()
        val token = ShopTestSession.session.accessToken!!
        val first = ZenraraShopRoutes.placeOrder(token, 100, listOf("p-apple" to 2))
        val second = ZenraraShopRoutes.placeOrder(token, 100, listOf("p-apple" to 1, "p-bread" to 2))
        // This order is placed under another token, so it must not appear in the signed-in
        // customer's list.
        ZenraraShopRoutes.placeOrder("someone-else", 200, listOf("p-phone" to 1))

        val orders = OrderRemoteImpl().getCustomerOrders(null, 1).first()

        // The list is newest first, so the second order comes before the first.
        assertEquals(listOf(second, first), orders.map { it.id })
        // "branch" and "orderItems" arrive under their own keys and decode into the order's fields.
        assertEquals(24.7136, orders[0].orderCustomerBranchResponseDto!!.latitude!!, 0.0)
        assertEquals(listOf(1, 2), orders[0].orderCustomerProductItemDtos!!.map { it.quantity })
        // The newest order holds one apple at 4.5 and two breads at 2.7, a total of 9.9.
        assertEquals(4.5 + 2 * 2.7, orders[0].totalPrice!!, 0.001)
    }

    @Test
    fun liveMerchantOrdersAreAskedForTheGivenMerchantType() = runBlocking {
        ShopTestSession.signIn()

        OrderRemoteImpl().getLiveMerchantOrders(orderFilterType = 1, merchantTypeId = 3, orderStatusId = 0).first()

        // The merchant type goes out as the MerchantTypeId query value, read here from the last
        // request to the merchant orders path.
        assertEquals("3", BackendStub.requests.last { it.path.endsWith("/mobile/merchant/v2/orders") }.query["MerchantTypeId"])
    }
}
