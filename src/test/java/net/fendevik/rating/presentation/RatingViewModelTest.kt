/*
 * Checks the rating view model against the backend stub, with Robolectric's ConnectivityManager
 * set to report internet on the active network for ConnectivityObserverImpl. The test seeds two
 * unrated orders, waits for one to be offered, rates it, and rates it again to see the stub keep
 * the first rating.
 */
package net.fendevik.rating.presentation

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import net.fendevik.application.BackendSetting
import net.fendevik.core.shareddata.remote.OrderRatingApi
import net.fendevik.core.util.services.ConnectivityObserverImpl
import net.fendevik.rating.data.model.response.OrderNotRatedResponse
import net.fendevik.rating.domain.usecase.OrderNotRatedUseCase
import net.fendevik.rating.domain.usecase.SubmitRatingUseCase
import net.fendevik.stubs.AuthRoutes
import net.fendevik.stubs.BackendStub
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@RunWith(RobolectricTestRunner::class)
class RatingViewModelTest {

    private val context = RuntimeEnvironment.getApplication()
    private lateinit var api: OrderRatingApi

    @Before
    fun setUp() {
        BackendStub.start()
        BackendStub.reset()
        api = Retrofit.Builder().baseUrl(BackendSetting.url("https://portal-gateway.example/"))
            .addConverterFactory(GsonConverterFactory.create()).build().create(OrderRatingApi::class.java)
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, capabilities)
    }

    /**
     * Each round drains the main looper and sleeps 20 ms. At the 10_000 ms deadline this helper
     * stops silently instead of failing, so a timeout shows up only as a failing assertion after
     * it.
     */
    private fun awaitUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun theLastUnratedOrderIsOfferedAndItsRatingSubmitted() {
        // Two unrated orders keyed by id; the test expects id 42, the one added last, to be
        // offered first.
        AuthRoutes.orders[41] = AuthRoutes.Order(41, 7, 3, "Burger Place")
        AuthRoutes.orders[42] = AuthRoutes.Order(42, 7, 5, "Pizza Corner")
        val model = RatingViewModel(SubmitRatingUseCase(api), OrderNotRatedUseCase(api), ConnectivityObserverImpl(context))
        awaitUntil { model.orderNotRatedState.value.orderNotRatedList.isNotEmpty() }

        val offered = model.orderNotRatedState.value.orderNotRatedList.first() as OrderNotRatedResponse
        assertEquals(42, offered.id)
        assertEquals("Pizza Corner", offered.name)

        model.submitRating(offered, driverRating = 4, restaurantRating = 5)
        // Checked at once, before any waiting, so the offer leaves the list as soon as
        // submitRating is called.
        assertTrue(model.orderNotRatedState.value.orderNotRatedList.isEmpty())
        awaitUntil { AuthRoutes.orders[42]!!.restaurantRating != null }
        assertEquals(5, AuthRoutes.orders[42]!!.restaurantRating)
        assertEquals(4, AuthRoutes.orders[42]!!.driverRating)

        // A second rating of the same order is refused by the server.
        model.submitRating(offered, driverRating = 1, restaurantRating = 1)
        // The refused rating leaves no field changed to wait on, so the test waits until the stub
        // has logged two /submitRating requests. It then checks that 42 kept 5 and that 41 was
        // never rated.
        awaitUntil { BackendStub.requests.count { it.path == "/submitRating" } == 2 }
        assertEquals(5, AuthRoutes.orders[42]!!.restaurantRating)
        assertNull(AuthRoutes.orders[41]!!.restaurantRating)
    }
}
