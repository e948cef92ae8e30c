/*
 * Tests PrePaymentLoadingViewModel, which reads the order id from its SavedStateHandle and polls
 * GetPartnerOrderDetailsUseCase for that order without any call from the test. The test changes
 * the order's status in OrdersRoutes, advances the main looper's clock and counts the requests
 * BackendStub received. A completed order emits one NavigateToNextScreen effect and polling stops.
 * A failed payment puts its status into state.error.
 */
package net.fendevik.cart.prePaymentLoading.presentation.manipulation

import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import java.time.Duration
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import net.fendevik.application.BackendSetting
import net.fendevik.cart.prePaymentLoading.domain.useCase.GetPartnerOrderDetailsUseCase
import net.fendevik.core.shareddata.remote.MainApi
import net.fendevik.core.util.DefaultDispatchers
import net.fendevik.stubs.BackendStub
import net.fendevik.stubs.OrdersRoutes
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/** After paying for a partner order, the app waits until the partner has it, then moves on. */
@RunWith(RobolectricTestRunner::class)
class PrePaymentLoadingViewModelTest {

    private lateinit var useCase: GetPartnerOrderDetailsUseCase
    // Everything runs on the main looper, which the test idles.
    private val dispatchers = object : DefaultDispatchers {
        override val io: CoroutineDispatcher = Dispatchers.Main
        override val default: CoroutineDispatcher = Dispatchers.Main
        override val main: CoroutineDispatcher = Dispatchers.Main
    }

    @Before
    fun setUp() {
        BackendStub.start()
        BackendStub.reset()
        useCase = GetPartnerOrderDetailsUseCase(Retrofit.Builder().baseUrl(BackendSetting.url("https://portal-gateway.example/"))
            .addConverterFactory(GsonConverterFactory.create()).build().create(MainApi::class.java))
    }

    /**
     * Like the other tests' polling loop, but idleFor(step) also moves the looper's clock forward
     * by step, running tasks whose delay comes due. The default of zero runs only the tasks
     * already due.
     */
    private fun awaitUntil(step: Duration = Duration.ZERO, check: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!check()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idleFor(step)
            Thread.sleep(20)
        }
    }

    /**
     * Counts the requests the stub received for this order's partner-order endpoint, one per poll.
     */
    private fun polls(orderId: Int) = BackendStub.requests.count { it.path == "/new-order/api/v5/order/$orderId/partner-order-compressed" }

    @Test
    fun itPollsUntilThePartnerOrderIsCompletedOrHasFailed() {
        OrdersRoutes.addOrder(501, userId = 0, total = 40.0, status = "PaymentPending")
        // Polling starts when the model is created; nothing else is called.
        val model = PrePaymentLoadingViewModel(useCase, dispatchers, SavedStateHandle(mapOf("orderId" to 501)))
        val effects = mutableListOf<NavigationEffect>()
        // Collected on viewModelScope, so effects holds each navigation event in the order it was
        // emitted.
        model.viewModelScope.launch { model.events.collect { effects += it } }
        // One request with isLoading true means the first poll found the order still pending.
        awaitUntil { polls(501) == 1 && model.state.value.isLoading }

        // A pending order is asked for again after five seconds; once completed, the screen moves on.
        OrdersRoutes.orders.getValue(501).status = "Completed"
        // Each pass advances five seconds, the interval between polls, so the next poll sees
        // "Completed".
        awaitUntil(Duration.ofSeconds(5)) { effects.isNotEmpty() }
        assertEquals(listOf<NavigationEffect>(NavigationEffect.NavigateToNextScreen), effects)
        assertEquals("Completed", model.state.value.partnerOrderDetails?.orderStatus)
        val asked = polls(501)
        // 15 seconds covers three poll intervals, and the 100 ms sleep lets any request they
        // started reach the stub. An unchanged count shows polling ended after completion.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15))
        Thread.sleep(100)
        assertEquals(asked, polls(501))

        // A failed payment ends the wait with its status as the error, and no navigation.
        OrdersRoutes.addOrder(502, userId = 0, total = 40.0, status = "PaymentFailed")
        // No events collector here; only state is checked, and waiting for error covers the first
        // poll.
        val failed = PrePaymentLoadingViewModel(useCase, dispatchers, SavedStateHandle(mapOf("orderId" to 502)))
        awaitUntil { failed.state.value.error != null }
        assertEquals("PaymentFailed", failed.state.value.error)
    }
}
