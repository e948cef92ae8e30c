/*
 * Checks ReservationDetailsScreen in a Robolectric activity for a booking made through
 * ReservationPaymentViewModel and read back through HomeReservationViewModel. booked() signs in,
 * books the outdoor zone at 20:00 and returns the home view model together with its only
 * reservation. show() sets the screen as the activity's content with the home state current at
 * that moment, and routes cancel back into the same view model. After a state change the test
 * therefore calls show again to redraw. The first test covers the calendar event, the invoice and
 * the two-step cancel; the second drives the payment WebView's client by hand.
 */
package net.fendevik.tablereservation.ui.screens

import android.Manifest
import android.os.Looper
import android.net.Uri
import android.provider.CalendarContract
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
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
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import net.fendevik.stubs.BackendStub
import net.fendevik.stubs.PayRoutes
import net.fendevik.tablereservation.data.remote.model.requests.ReserveRequestModel
import net.fendevik.tablereservation.data.repository.TRAuth
import net.fendevik.tablereservation.domain.model.Reservation
import net.fendevik.tablereservation.domain.model.ReservationStatus
import net.fendevik.tablereservation.presentation.FilterEvent
import net.fendevik.tablereservation.presentation.HomeReservationViewModel
import net.fendevik.tablereservation.presentation.ReservationAction
import net.fendevik.tablereservation.presentation.ReservationPaymentViewModel
import net.fendevik.tablereservation.ui.theme.TableReservationTheme
import net.fendevik.tablereservation.utils.AppConfig
import net.fendevik.stubs.TableReservationRoutes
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
import org.robolectric.fakes.RoboCursor
import java.text.SimpleDateFormat
import java.util.TimeZone

@OptIn(ExperimentalMaterialApi::class, ExperimentalPermissionsApi::class)
@RunWith(RobolectricTestRunner::class)
class ReservationDetailsScreenTest {

    /**
     * An empty rule creates no activity of its own. The test grants permissions and sets
     * content-resolver cursors on its own activity before the screen is composed.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * The activity controller is built inside each test. tearDown checks isInitialized, so a test
     * that fails before building it skips the teardown.
     */
    private lateinit var controller: ActivityController<AppCompatActivity>

    @Before
    fun setUp() {
        // BackendStub is started and reset before each test, so booked() always finds exactly one
        // reservation.
        BackendStub.start()
        BackendStub.reset()
        AppConfig.sessionId = "session-1"
        AppConfig.authToken = null
    }

    @After
    fun tearDown() {
        // Returns at once when no activity was built, so there is nothing to take down.
        if (!::controller.isInitialized) return
        // The screen leaves its window so its recomposer shuts down before the next Compose test.
        controller.get().setContentView(View(controller.get()))
        // The controller moves through pause, stop and destroy in lifecycle order, and idling the
        // main looper then runs the callbacks that these post.
        controller.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * The same polling wait as in the view model tests: the main looper is idled, then one value
     * is read, every 20 ms, for up to 15 seconds.
     */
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

    /** Signs in to the TR API as the home screen does, then books through the payment view model. */
    private fun booked(): Pair<HomeReservationViewModel, Reservation> {
        // initAuth runs on the IO dispatcher while the test thread blocks until it returns, so
        // both view models below start signed in.
        runBlocking(Dispatchers.IO) { TRAuth.initAuth() }
        val payment = ReservationPaymentViewModel()
        // Two guests in zone 102 on venue 10 at 20:00; the details test expects the Outdoor zone
        // and 08:00 PM from this booking.
        payment.onEvent(ReservationAction.Reserve(ReserveRequestModel(10, "2030-01-10 20:00:00", "", 2, 102, 1, false)))
        // Only a confirmation ends this wait, so a refused booking fails here by timeout.
        await(payment.state) { it.confirmReservation != null }
        val home = HomeReservationViewModel()
        home.onEvent(FilterEvent.FilterByLocation(24.7, 46.7))
        // single() throws unless exactly one reservation is listed, which the reset in setUp makes
        // hold.
        return home to await(home.stateHolder) { !it.isLoading && it.reservations.isNotEmpty() }.reservations.single()
    }

    /**
     * Searches the view tree depth-first and returns the first WebView it finds, or null when
     * there is none.
     */
    private fun webView(view: View): WebView? = view as? WebView
        ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { webView(group.getChildAt(it)) } }

    /**
     * A request for a main-frame GET with a gesture and no redirect, as if the user had followed a
     * link inside the page.
     */
    private fun link(url: String) = object : WebResourceRequest {
        override fun getUrl(): Uri = Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = true
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }

    private fun show(reservation: Reservation, home: HomeReservationViewModel, onPaymentProcessed: () -> Unit = {}) {
        controller.get().setContent {
            TableReservationTheme {
                ReservationDetailsScreen(
                    reservation = reservation,
                    viewState = runBlocking { home.stateHolder.first() },
                    onCloseClicked = {},
                    onCancelClicked = { home.onEvent(FilterEvent.CancelReservation(it)) },
                    onPaymentProcessed = onPaymentProcessed
                )
            }
        }
        // Waits until composition and its first effects have run, such as the calendar insert that
        // the first test checks.
        compose.waitForIdle()
    }

    @Test
    fun detailsShowTheBookingAndItsCancelIsConfirmedFirst() {
        // A booking for two in the outdoor zone.
        val (home, booking) = booked()
        var reservation = booking
        val reference = reservation.referenceNo

        // Calendar access granted: opening the details adds the visit to the calendar.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR)
        controller = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        // The device has one calendar that the visit can be added to.
        shadowOf(controller.get().contentResolver).setCursor(CalendarContract.Calendars.CONTENT_URI, RoboCursor().apply {
            setColumnNames(listOf(CalendarContract.Calendars._ID))
            setResults(arrayOf(arrayOf<Any>(3L)))
        })
        show(reservation, home)
        compose.onNodeWithText("Reservation details").assertExists()
        compose.onAllNodesWithText("Olive Terrace").onFirst().assertExists()
        compose.onNodeWithText("2 Guests").assertExists()
        compose.onNodeWithText("Outdoor").assertExists()
        compose.onNodeWithText("08:00 PM").assertExists()
        // single() also asserts that opening the details inserted exactly one row.
        val event = shadowOf(controller.get().contentResolver).insertStatements.single().contentValues
        assertEquals("Olive Terrace", event.getAsString(CalendarContract.Events.TITLE))
        assertEquals(3L, event.getAsLong(CalendarContract.Events.CALENDAR_ID))
        // The visit's time is the venue's (the event's zone, Asia/Riyadh), whatever the device's zone.
        val riyadh = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").apply { timeZone = TimeZone.getTimeZone("Asia/Riyadh") }
        // 20:00 on 2030-01-10 read in Asia/Riyadh gives the expected DTSTART in milliseconds,
        // whatever the test JVM's default zone is.
        assertEquals(riyadh.parse("2030-01-10T20:00:00")!!.time, event.getAsLong(CalendarContract.Events.DTSTART))
        // Not paid yet: the bill can be paid, and there is no invoice.
        compose.onNodeWithText("Pay bill").assertExists()
        compose.onNodeWithText("https://invoice.example/reservation/$reference.pdf").assertDoesNotExist()

        // Once paid, the tax invoice shows and the bill is gone.
        PayRoutes.markPaid(reference)
        // ClearFilters refetches the reservations, and the wait lasts until the paid one reads
        // CONFIRMED.
        home.onEvent(FilterEvent.ClearFilters)
        reservation = await(home.stateHolder) { s -> s.reservations.singleOrNull()?.reservationStatus == ReservationStatus.CONFIRMED }.reservations.single()
        // show is called again to pass the refreshed reservation and state, because the first call
        // captured the unpaid ones.
        show(reservation, home)
        compose.onNodeWithText("https://invoice.example/reservation/$reference.pdf").assertExists()
        compose.onNodeWithText("Pay bill").assertDoesNotExist()

        // Cancelling asks first; only the confirmation sends it.
        compose.onNodeWithText("Cancel reservation").performScrollTo().performClick()
        compose.waitUntil(10_000) { compose.onAllNodesWithText("Cancel reservation confirm").fetchSemanticsNodes().isNotEmpty() }
        // With the dialog open, no cancel request has been sent yet.
        assertTrue(TableReservationRoutes.requests("/Reservation/cancel-by-user").isEmpty())
        compose.onNodeWithText("Cancel reservation confirm").performClick()
        val cancelled = await(home.stateHolder) { it.cancellationMessage != null }
        assertTrue(cancelled.isReservationCancelled)
        // The request body carries the reservation's uuid as reservationId, which is the same
        // value onCancelClicked received.
        assertEquals(reservation.uuid, TableReservationRoutes.requests("/Reservation/cancel-by-user").last().json().asJsonObject["reservationId"].asString)
    }

    @Test
    fun theBillIsPaidInTheSheetUntilThePaymentPageEnds() {
        val (home, reservation) = booked()
        // Counts the calls to onPaymentProcessed.
        var processed = 0
        controller = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        show(reservation, home) { processed++ }
        compose.onNodeWithText("Pay bill").performScrollTo().performClick()
        compose.waitForIdle()
        // The page is found anywhere under the window's decor view, since the screen hosts it
        // inside its own layout.
        val page = webView(controller.get().window.decorView)!!
        // The page opens at the payment URL that ends with the booking's reference number.
        assertEquals("https://pay.example/reservation/${reservation.referenceNo}", shadowOf(page).lastLoadedUrl)

        // A step inside the payment page keeps the sheet; the success page ends it.
        val client = shadowOf(page).webViewClient
        // Calling the client directly does what a tapped link would do; a page inside the flow
        // leaves the counter at 0.
        client.shouldOverrideUrlLoading(page, link("https://pay.example/3ds/challenge"))
        compose.waitForIdle()
        assertEquals(0, processed)
        // The success URL calls onPaymentProcessed exactly once.
        client.shouldOverrideUrlLoading(page, link("https://pay.example/PaymentSuccess?ref=${reservation.referenceNo}"))
        compose.waitForIdle()
        assertEquals(1, processed)
    }
}
