/*
 * Tests MyOrdersViewModel built by hand from its use cases. They share one Retrofit client against
 * BackendStub, a session for user 7 and a fixed location. Every dispatcher is Dispatchers.Main, so
 * work runs only when awaitUntil idles the main looper, and the tests can read state between
 * steps. The tests cover loading and ordering the list, pushed status changes, detecting sign-out,
 * opening the support chat, and choosing the nearest branch for a reorder.
 */
package net.fendevik.order.presentation

import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import net.fendevik.address.domin.repository.AddressRepository
import net.fendevik.address.domin.usecase.GetCurrentLatLngUseCase
import net.fendevik.application.BackendSetting
import net.fendevik.core.shareddata.remote.AuthApiService
import net.fendevik.core.shareddata.remote.FavoritesApi
import net.fendevik.core.shareddata.remote.MainApi
import net.fendevik.core.shareddomain.exceptions.ApiError
import net.fendevik.core.shareddomain.model.SessionV2
import net.fendevik.core.shareddomain.model.UserInfo
import net.fendevik.core.util.DefaultDispatchers
import net.fendevik.core.util.JsonValidator
import net.fendevik.huaweimaps.data.BaseLatLng
import net.fendevik.menu.domain.usecases.GetRestaurantByIdUseCase
import net.fendevik.myfavorites.domain.usecase.GetFavoriteOrderDetailsUseCase
import net.fendevik.order.domain.usecase.GetAllOrdersUseCase
import net.fendevik.order.domain.usecase.GetOrdersHistoryUseCase
import net.fendevik.stubs.BackendStub
import net.fendevik.stubs.OrdersRoutes
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory
import zendesk.android.Zendesk
import zendesk.messaging.android.DefaultMessagingFactory

/** My orders through MyOrdersViewModel and its use cases, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class MyOrdersViewModelTest {

    /**
     * Rebuilt in setUp for each test; the first test logs it out.
     */
    private lateinit var session: SessionV2
    private lateinit var model: MyOrdersViewModel

    /** The user stands next to the Malqa branch (24.80, 46.61). */
    private val location = object : AddressRepository {
        override suspend fun getCurrentLocation(): Any = BaseLatLng(24.79, 46.62)
        // Saving does nothing, so the location stays fixed throughout a test.
        override suspend fun saveLocation(location: BaseLatLng?): Any = Unit
    }

    @Before
    fun setUp() {
        BackendStub.start()
        BackendStub.reset()
        // One client serves all three API interfaces.
        val retrofit = Retrofit.Builder().baseUrl(BackendSetting.url("https://portal-gateway.example/"))
            // Gson before Scalars, as the app's Retrofit for AuthApiService.
            .addConverterFactory(GsonConverterFactory.create())
            .addConverterFactory(ScalarsConverterFactory.create()).build()
        // Shared by the order-history use case and the restaurant lookup.
        val mainApi = retrofit.create(MainApi::class.java)
        // Everything runs on the main looper, which the test idles.
        val dispatchers = object : DefaultDispatchers {
            // Robolectric's main looper is paused, so coroutines on Main wait until the test idles
            // it.
            override val io: CoroutineDispatcher = Dispatchers.Main
            override val default: CoroutineDispatcher = Dispatchers.Main
            override val main: CoroutineDispatcher = Dispatchers.Main
        }
        session = SessionV2()
        session.saveUser(UserInfo(id = 7, mobile = "0500000007", name = "Sara", isPrime = false))
        // One location use case is shared by the restaurant lookup and the favourite-order
        // details.
        val latLng = GetCurrentLatLngUseCase(location)
        model = MyOrdersViewModel(
            GetAllOrdersUseCase(retrofit.create(AuthApiService::class.java), session, JsonValidator()),
            GetOrdersHistoryUseCase(mainApi),
            GetRestaurantByIdUseCase(mainApi, latLng),
            GetFavoriteOrderDetailsUseCase(retrofit.create(FavoritesApi::class.java), latLng),
            session,
            dispatchers,
        )
    }

    /**
     * Polls check, idling the main looper and sleeping 20 ms each round, and fails with "timed
     * out" after 10 s.
     */
    private fun awaitUntil(check: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!check()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun myOrdersListTheUsersOrdersNewestFirstAndTakeAStatusRefresh() {
        // Order 503 belongs to user 8, so it must be left out of user 7's list.
        OrdersRoutes.addOrder(501, userId = 7, total = 30.0, status = "Delivered")
        OrdersRoutes.addOrder(502, userId = 7, total = 45.0, status = "OnTheWay")
        OrdersRoutes.addOrder(503, userId = 8, total = 12.0)

        // The screen loads the orders itself only before the first load.
        assertTrue(model.isFirstLoad())
        model.getAllOrders("")
        // The flag changes during the call itself, before the looper runs any work.
        assertFalse(model.isFirstLoad())
        awaitUntil { model.ordersState.value.myOrdersList.value.isNotEmpty() }
        val orders = model.ordersState.value.myOrdersList.value
        // The newest order comes first, and the other user's order is excluded.
        assertEquals(listOf(502, 501), orders.map { it.orderId })
        // orders[1] is order 501, whose "Delivered" status sets delivered.
        assertTrue(orders[1].delivered)

        // A pushed status changes the order it names; one for an order not in the list changes nothing.
        model.updateOrderStatus("502", "Delivered")
        // The status change is applied synchronously and read without waiting.
        assertEquals("Delivered", model.ordersState.value.myOrdersList.value[0].orderStatus)
        val state = model.ordersState.value
        model.updateOrderStatus("999", "Cancelled")
        // When no order matches, the state object is not replaced, so observers see no new value.
        assertSame(state, model.ordersState.value)

        // Signing out after the screen opened counts as a session change.
        assertFalse(model.hasSessionChanged())
        session.logout()
        assertTrue(model.hasSessionChanged())
    }

    @Test
    fun theSupportButtonOpensTheChatOverTheScreen() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        // openZendeskChat reads Zendesk.instance, so initialize must come first.
        Zendesk.initialize(context, "channel-key", {}, {}, DefaultMessagingFactory())
        model.openZendeskChat(context)
        // shownIn records the contexts messaging was shown in, and the last one must be the
        // context passed in.
        assertSame(context, Zendesk.instance.messaging.shownIn.last())
    }

    @Test
    fun reorderingOpensTheRestaurantsBranchNearestTheUser() {
        OrdersRoutes.branches += OrdersRoutes.Branch(5, 51, "Olaya", 24.70, 46.68)
        OrdersRoutes.branches += OrdersRoutes.Branch(5, 52, "Malqa", 24.80, 46.61)
        var opened = false
        // The callback runs only after the details load, and the cart restaurant is branch 52,
        // which is nearest the fixed location.
        model.getFavoriteOrderDetails(5) { opened = true }
        awaitUntil { opened }
        assertEquals(52, model.favoritesState.value.cartRestaurant!!.branchId)

        // Restaurant 6 has no branches and is refused with 404; this callback never runs, so
        // opened stays true.
        model.getFavoriteOrderDetails(6) { opened = false }
        awaitUntil { model.favoritesState.value.error != null }
        assertEquals(404, (model.favoritesState.value.error as ApiError.NetWorkError).httpCode)
        assertTrue(opened)
    }
}
