/*
 * Checks order tracking against the stubbed shop: an order is placed with a given status, the
 * details event is sent to a new view model, and the tests poll its state. One order is expected
 * to come with a driver whose location also centres the map. The other is expected to finish
 * loading with its details but no driver location.
 */
package com.zenrara.orders.presentation.customer.trackOrder

import com.zenrara.ShopTestSession
import com.zenrara.ShopTestSession.await
import com.zenrara.ShopTestSession.now
import com.zenrara.core.session.Session.Tenant
import com.zenrara.location.domain.model.Location
import com.zenrara.orders.presentation.customer.trackOrder.data.TrackOrderAction
import net.fendevik.stubs.ZenraraShopRoutes
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TrackOrderViewModelTest {
    @Before
    fun setUp() = ShopTestSession.start(Tenant.FENDEVIK, hostToken = "host-1")

    @Test
    fun anOrderOutForDeliveryShowsItsDriverOnTheMap() {
        ShopTestSession.signIn()
        val token = ShopTestSession.session.accessToken!!
        // The test expects an order placed with statusId 4 to have an assigned driver.
        val orderId = ZenraraShopRoutes.placeOrder(token, 200, listOf("p-phone" to 1), statusId = 4)

        val vm = TrackOrderViewModel()
        vm.onEvent(TrackOrderAction.GetOrderDetails(orderId))
        // Waits on both conditions, since the details can arrive before the driver's location
        // does.
        val state = await { now(vm.state).takeIf { it.driverLocation != null && !it.isLoading } }

        // The stub names the driver after the order, for example "driver-42" for order 42.
        assertEquals("driver-$orderId", state.data!!.driverId)
        // The first fix centres the map on the driver, who is at the store.
        assertEquals(Location(latitude = 24.7743, longitude = 46.7386), state.driverLocation)
        // The map position is expected to equal the first driver fix.
        assertEquals(state.driverLocation, state.mapPosition)
    }

    @Test
    fun anOrderWithNoDriverYetStopsLoadingOnceItsDetailsCome() {
        ShopTestSession.signIn()
        // With statusId 3 the test expects no driver location, only the order details.
        val orderId = ZenraraShopRoutes.placeOrder(ShopTestSession.session.accessToken!!, 200, listOf("p-phone" to 1), statusId = 3)

        val vm = TrackOrderViewModel()
        vm.onEvent(TrackOrderAction.GetOrderDetails(orderId))
        // The wait is on the details alone, because driverLocation stays null here.
        val state = await { now(vm.state).takeIf { it.data != null && !it.isLoading } }
        assertNull(state.driverLocation)
    }
}
