/*
 * Checks TrackDriverViewModel's polling of driver locations, its driver details lookup and its
 * handling of the order contact number, all against the stub backend. Every dispatcher is
 * Dispatchers.Main, so each coroutine advances only when the test idles the Robolectric main
 * looper. awaitUntil alternates idling with short real sleeps so network replies can land. Polling
 * is observed by counting the stub's recorded requests to the location path. Cancellation is
 * checked by idling far past the poll interval and seeing that count stay put.
 */
package net.fendevik.trackdriver.presentation.viewmodels

import android.os.Looper
import androidx.lifecycle.viewModelScope
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil
import java.time.Duration
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import net.fendevik.application.BackendSetting
import net.fendevik.core.shareddata.remote.AddressApi
import net.fendevik.core.shareddata.remote.DriverLocationApi
import net.fendevik.core.shareddata.remote.MainApi
import net.fendevik.core.shareddomain.model.SessionV2
import net.fendevik.core.util.DefaultDispatchers
import net.fendevik.core.util.PhoneNumberHelper
import net.fendevik.stubs.BackendStub
import net.fendevik.stubs.OrdersRoutes
import net.fendevik.trackdriver.domain.usecase.ChangeContactUseCase
import net.fendevik.trackdriver.domain.usecase.GetDriverDetailsUseCase
import net.fendevik.trackdriver.domain.usecase.GetDriverLocationUseCase
import net.fendevik.trackdriver.domain.usecase.GetOrderContactUseCase
import net.fendevik.trackdriver.domain.usecase.GetTrackDriverOrderDetailsUseCase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/** Driver tracking and the order's contact phone through TrackDriverViewModel and its use cases. */
@RunWith(RobolectricTestRunner::class)
class TrackDriverViewModelTest {

    private lateinit var model: TrackDriverViewModel

    @Before
    fun setUp() {
        BackendStub.start()
        BackendStub.reset()
        val retrofit = Retrofit.Builder().baseUrl(BackendSetting.url("https://portal-gateway.example/"))
            .addConverterFactory(GsonConverterFactory.create()).build()
        val mainApi = retrofit.create(MainApi::class.java)
        // Everything runs on the main looper, which the test idles.
        val dispatchers = object : DefaultDispatchers {
            override val io: CoroutineDispatcher = Dispatchers.Main
            override val default: CoroutineDispatcher = Dispatchers.Main
            override val main: CoroutineDispatcher = Dispatchers.Main
        }
        model = TrackDriverViewModel(
            GetDriverLocationUseCase(retrofit.create(DriverLocationApi::class.java)),
            GetOrderContactUseCase(mainApi),
            SessionV2(),
            PhoneNumberHelper(PhoneNumberUtil.createInstance(RuntimeEnvironment.getApplication())),
            GetTrackDriverOrderDetailsUseCase(retrofit.create(AddressApi::class.java), mainApi),
            ChangeContactUseCase(mainApi),
            GetDriverDetailsUseCase(mainApi),
            dispatchers,
        )
    }

    /** Idles the main looper (moving its clock on by [step]) until [check] holds. */
    private fun awaitUntil(step: Duration = Duration.ZERO, check: () -> Boolean) {
        // Ten seconds of wall-clock time, not looper time, bound the wait.
        val end = System.currentTimeMillis() + 10_000
        while (!check()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            // With the default zero step, only tasks already due run. A 500 ms step moves the
            // looper clock so delayed poll tasks come due, about ten steps per 5 s interval.
            shadowOf(Looper.getMainLooper()).idleFor(step)
            Thread.sleep(20)
        }
    }

    /**
     * Counts requests to the location path for any order id.
     */
    private fun locationCalls() = BackendStub.requests.count { it.path.startsWith("/getDriverTopLocation/") }

    @Test
    fun theDriverIsPolledAndOnlyAMoveOfAMetreOrMoreIsShown() {
        OrdersRoutes.addOrder(811, userId = 7, total = 40.0, status = "OnTheWay")
        OrdersRoutes.driverLocations[811] = Triple(42, 24.7, 46.7)
        model.getDriverLocation(811)
        // The first poll answers with the stored position, so no clock step is needed.
        awaitUntil { model.driverLocation.value.location != null }
        assertEquals(24.7, model.driverLocation.value.location!!.lat, 1e-9)

        // About 10 cm: polled again (every 5 s), but the shown position stays.
        OrdersRoutes.driverLocations[811] = Triple(42, 24.700001, 46.7)
        // A third request means the nudged position has been fetched at least once more before the
        // shown one is checked.
        awaitUntil(Duration.ofMillis(500)) { locationCalls() >= 3 }
        assertEquals(24.7, model.driverLocation.value.location!!.lat, 1e-9)

        // 0.01 degrees of latitude is roughly a kilometre, far past the one-metre threshold, so
        // the shown position must change.
        OrdersRoutes.driverLocations[811] = Triple(42, 24.71, 46.7)
        awaitUntil(Duration.ofMillis(500)) { model.driverLocation.value.location!!.lat == 24.71 }

        model.cancelLocationUpdates()
        val calls = locationCalls()
        // Fifteen seconds of looper time span three poll intervals, so any poll still scheduled
        // would raise the count. The sleep leaves room for a late request to be recorded.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15))
        Thread.sleep(100)
        assertEquals(calls, locationCalls())

        // Driver details are a separate request and still work after location polling is
        // cancelled.
        model.getDriverDetails("811")
        awaitUntil { model.driverDetails.value.driverDetails != null }
        assertEquals("+966500042", model.driverDetails.value.driverDetails!!.driverMobile)
    }

    @Test
    fun pollingGoesOnUntilTheDriverReportsAPosition() {
        OrdersRoutes.addOrder(812, userId = 7, total = 40.0, status = "OnTheWay")
        model.getDriverLocation(812)
        // The first answer has no position yet.
        awaitUntil { BackendStub.answered("/getDriverTopLocation/812", 1) }
        OrdersRoutes.driverLocations[812] = Triple(42, 24.7, 46.7)
        awaitUntil(Duration.ofMillis(500)) { model.driverLocation.value.location != null }
        assertEquals(24.7, model.driverLocation.value.location!!.lat, 1e-9)
        model.cancelLocationUpdates()
    }

    @Test
    fun theOrderContactIsChangedOnlyToAValidNumber() {
        val order = OrdersRoutes.addOrder(801, userId = 7, total = 40.0)
        order.contactNumber = "966500000001"
        // currentPhone is filled from the fetched contact.
        model.getOrderContact("801")
        awaitUntil { model.orderContact.value.orderContact != null }
        assertEquals("966500000001", model.currentPhone)

        // Spaces are stripped from the number, and a blank input is ignored, keeping the previous
        // number.
        model.updateContactNumber("966 50 000 0002")
        assertEquals("966500000002", model.contactNumber.value)
        model.updateContactNumber("  ")
        assertEquals("966500000002", model.contactNumber.value)
        // The stored number, without a plus, counts as valid. Letters make it invalid.
        assertTrue(model.isValidNumber(model.contactNumber.value))
        assertTrue(!model.isValidNumber("12ab"))

        model.viewModelScope.launch { model.changeContact("801", model.contactNumber.value) }
        awaitUntil { model.changeContact.value.changeContact != null }
        assertEquals("966500000002", order.contactNumber)

        model.viewModelScope.launch { model.changeContact("801", "12ab") }
        // A refused change sets error and leaves changeContact's value null. The stub record keeps
        // the earlier number.
        awaitUntil { model.changeContact.value.error != null }
        assertNull(model.changeContact.value.changeContact)
        assertEquals("966500000002", order.contactNumber)

        // Order 999 doesn't exist, so the fetch ends in the error state.
        model.getOrderContact("999")
        awaitUntil { model.orderContact.value.error != null }
        assertNotNull(model.orderContact.value.error)
    }
}
