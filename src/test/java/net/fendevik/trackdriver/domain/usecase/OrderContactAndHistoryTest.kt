/*
 * Runs the order contact, driver details, order history and partner-receipt use cases against the
 * stub backend through one MainApi client. Each test seeds orders with OrdersRoutes.addOrder and
 * checks the outcome the use case emits. Where the returned order object is kept, the test also
 * checks the stub's own record, which the routes update in place. setUp resets the stub first, so
 * order ids can repeat across tests.
 */
package net.fendevik.trackdriver.domain.usecase

import kotlinx.coroutines.flow.last
import kotlinx.coroutines.runBlocking
import net.fendevik.application.BackendSetting
import net.fendevik.core.shareddata.remote.MainApi
import net.fendevik.core.shareddomain.ApiErrorResponse
import net.fendevik.core.shareddomain.Outcome
import net.fendevik.order.domain.usecase.GetOrdersHistoryUseCase
import net.fendevik.orderdetail.domain.usecase.PartnerOrderReceivedUseCase
import net.fendevik.stubs.BackendStub
import net.fendevik.stubs.OrdersRoutes
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@RunWith(RobolectricTestRunner::class)
class OrderContactAndHistoryTest {

    private lateinit var api: MainApi

    @Before
    fun setUp() {
        BackendStub.start()
        BackendStub.reset()
        api = Retrofit.Builder().baseUrl(BackendSetting.url("https://portal-gateway.example/"))
            .addConverterFactory(GsonConverterFactory.create()).build().create(MainApi::class.java)
    }

    @Test
    fun theContactNumberChangesOnlyToAValidNumber() = runBlocking {
        // The returned object is the stub's live record. It is read later to prove that a refused
        // change left the stored number alone.
        val order = OrdersRoutes.addOrder(801, userId = 7, total = 40.0)

        val changed = ChangeContactUseCase(api)("801", "+966500000001").last()
        assertTrue(changed is Outcome.Success)
        assertEquals("+966500000001", (GetOrderContactUseCase(api)("801").last() as Outcome.Success).data.data)

        // "12ab" contains letters, so the backend answers 400 and the earlier number stays.
        val refused = ChangeContactUseCase(api)("801", "12ab").last()
        assertEquals(400, ((refused as Outcome.Failure).error as ApiErrorResponse).statusCode)
        assertEquals("+966500000001", order.contactNumber)
        // Order 999 was never added, so the contact lookup ends in a Failure.
        assertTrue(GetOrderContactUseCase(api)("999").last() is Outcome.Failure)
    }

    @Test
    fun theDriverToCallIsTheOneAssignedToTheOrder() = runBlocking {
        OrdersRoutes.addOrder(811, userId = 7, total = 40.0, status = "OnTheWay")
        // No location is stored for 811 yet, so there is no driver to report and the details call
        // answers 404.
        assertEquals(404, ((GetDriverDetailsUseCase(api)("811").last() as Outcome.Failure).error as ApiErrorResponse).statusCode)

        OrdersRoutes.driverLocations[811] = Triple(42, 24.7, 46.7)
        val driver = (GetDriverDetailsUseCase(api)("811").last() as Outcome.Success).data
        // The driver id comes from the location triple stored for the order.
        assertEquals(42, driver.driverId)
        assertEquals("+966500042", driver.driverMobile)
    }

    @Test
    fun theOrderHistoryIsPagedAndSearchedByOrderNumber() = runBlocking {
        (1..12).forEach { OrdersRoutes.addOrder(900 + it, userId = 7, total = 10.0) }
        val history = GetOrdersHistoryUseCase(api)

        // Twelve orders at ten per page make two pages. The first page starts at 912, so the
        // highest id comes first.
        val first = (history.fetchOrdersHistory("", 1).last() as Outcome.Success).data
        assertEquals(2, first.numberOfPages)
        assertEquals(10, first.myOrders.size)
        assertEquals(912, first.myOrders.first().orderId)
        assertFalse(first.hasLast)
        // Page two holds the two remaining orders, still highest first, and is flagged as the last
        // page.
        val second = (history.fetchOrdersHistory("", 2).last() as Outcome.Success).data
        assertEquals(listOf(902, 901), second.myOrders.map { it.orderId })
        assertTrue(second.hasLast)

        // A non-empty search string narrows the page to the order whose number matches it.
        val found = (history.fetchOrdersHistory("907", 1).last() as Outcome.Success).data
        assertEquals(listOf(907), found.myOrders.map { it.orderId })
    }

    @Test
    fun aPartnerOrderIsDeliveredOnlyWhenTheCustomerConfirmsReceipt() = runBlocking {
        val order = OrdersRoutes.addOrder(851, userId = 7, total = 15.0, status = "OnTheWay")

        // With false, the call still succeeds but the status stays OnTheWay. Only true moves it to
        // Delivered, and a missing order (852) fails.
        assertTrue(PartnerOrderReceivedUseCase(api)(851, false).last() is Outcome.Success)
        assertEquals("OnTheWay", order.status)
        assertTrue(PartnerOrderReceivedUseCase(api)(851, true).last() is Outcome.Success)
        assertEquals("Delivered", order.status)
        assertTrue(PartnerOrderReceivedUseCase(api)(852, true).last() is Outcome.Failure)
    }
}
