package net.fendevik.tablereservation.ui.screens

import android.Manifest
import android.os.Looper
import android.provider.CalendarContract
import android.view.View
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import net.fendevik.stubs.BackendStub
import net.fendevik.stubs.PayRoutes
import net.fendevik.tablereservation.data.remote.model.requests.ReserveRequestModel
import net.fendevik.tablereservation.domain.model.Reservation
import net.fendevik.tablereservation.domain.model.ReservationStatus
import net.fendevik.tablereservation.presentation.FilterEvent
import net.fendevik.tablereservation.presentation.HomeReservationViewModel
import net.fendevik.tablereservation.presentation.ReservationAction
import net.fendevik.tablereservation.presentation.ReservationPaymentViewModel
import net.fendevik.tablereservation.ui.theme.TableReservationTheme
import net.fendevik.tablereservation.utils.AppConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.text.SimpleDateFormat

@OptIn(ExperimentalMaterialApi::class, ExperimentalPermissionsApi::class)
@RunWith(RobolectricTestRunner::class)
class ReservationDetailsScreenTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    private lateinit var controller: ActivityController<AppCompatActivity>

    @Before
    fun setUp() {
        BackendStub.start()
        BackendStub.reset()
        AppConfig.sessionId = "session-1"
        AppConfig.authToken = null
    }

    @After
    fun tearDown() {
        if (!::controller.isInitialized) return
        // The screen leaves its window so its recomposer shuts down before the next Compose test.
        controller.get().setContentView(View(controller.get()))
        controller.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun <T> await(flow: Flow<T>, until: (T) -> Boolean): T {
        val end = System.currentTimeMillis() + 15_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            val value = runBlocking { flow.first() }
            if (until(value)) return value
            check(System.currentTimeMillis() < end) { "timed out at $value" }
            Thread.sleep(20)
        }
    }

    private fun show(reservation: Reservation, home: HomeReservationViewModel) {
        controller.get().setContent {
            TableReservationTheme {
                ReservationDetailsScreen(
                    reservation = reservation,
                    viewState = runBlocking { home.stateHolder.first() },
                    onCloseClicked = {},
                    onCancelClicked = { home.onEvent(FilterEvent.CancelReservation(it)) },
                    onPaymentProcessed = {}
                )
            }
        }
        compose.waitForIdle()
    }

    @Test
    fun detailsShowTheBookingAndItsCancelIsConfirmedFirst() {
        // A booking for two in the outdoor zone, made through the payment view model.
        val payment = ReservationPaymentViewModel()
        payment.onEvent(ReservationAction.Reserve(ReserveRequestModel(10, "2030-01-10 20:00:00", "", 2, 102, 1, false)))
        val reference = await(payment.state) { it.confirmReservation != null }.confirmReservation!!.referenceNo
        val home = HomeReservationViewModel()
        home.onEvent(FilterEvent.FilterByLocation(24.7, 46.7))
        var reservation = await(home.stateHolder) { !it.isLoading && it.reservations.isNotEmpty() }.reservations.single()

        // Calendar access granted: opening the details adds the visit to the calendar.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR)
        controller = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        show(reservation, home)
        compose.onNodeWithText("Reservation details").assertExists()
        compose.onAllNodesWithText("Olive Terrace").onFirst().assertExists()
        compose.onNodeWithText("2 Guests").assertExists()
        compose.onNodeWithText("Outdoor").assertExists()
        compose.onNodeWithText("08:00 PM").assertExists()
        val event = shadowOf(controller.get().contentResolver).insertStatements.single().contentValues
        assertEquals("Olive Terrace", event.getAsString(CalendarContract.Events.TITLE))
        assertEquals(SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").parse("2030-01-10T20:00:00")!!.time, event.getAsLong(CalendarContract.Events.DTSTART))
        // Not paid yet: the bill can be paid, and there is no invoice.
        compose.onNodeWithText("Pay bill").assertExists()
        compose.onNodeWithText("https://invoice.example/reservation/$reference.pdf").assertDoesNotExist()

        // Once paid, the tax invoice shows and the bill is gone.
        PayRoutes.markPaid(reference)
        home.onEvent(FilterEvent.ClearFilters)
        reservation = await(home.stateHolder) { s -> s.reservations.singleOrNull()?.reservationStatus == ReservationStatus.CONFIRMED }.reservations.single()
        show(reservation, home)
        compose.onNodeWithText("https://invoice.example/reservation/$reference.pdf").assertExists()
        compose.onNodeWithText("Pay bill").assertDoesNotExist()

        // Cancelling asks first; only the confirmation sends it.
        compose.onNodeWithText("Cancel reservation").performScrollTo().performClick()
        compose.waitUntil(10_000) { compose.onAllNodesWithText("Cancel reservation confirm").fetchSemanticsNodes().isNotEmpty() }
        assertTrue(BackendStub.requests.none { it.path == "/Reservation/cancel-by-user" })
        compose.onNodeWithText("Cancel reservation confirm").performClick()
        val cancelled = await(home.stateHolder) { it.cancellationMessage != null }
        assertTrue(cancelled.isReservationCancelled)
        assertEquals(reservation.uuid, BackendStub.requests.last { it.path == "/Reservation/cancel-by-user" }.json().asJsonObject["reservationId"].asString)
    }
}
