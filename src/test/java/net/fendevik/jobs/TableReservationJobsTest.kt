package net.fendevik.jobs

import android.Manifest
import android.app.Application
import androidx.compose.runtime.MutableState
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.test.hasProgressBarRangeInfo
import androidx.compose.ui.test.onAllNodesWithContentDescription
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry
import androidx.test.runner.lifecycle.Stage
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import kotlinx.coroutines.flow.MutableStateFlow
import net.fendevik.application.StartedApp
import net.fendevik.core.util.services.LocationServiceImpl
import net.fendevik.huaweimaps.data.BaseLatLng
import net.fendevik.stubs.BackendStub
import net.fendevik.stubs.TableReservationRoutes
import net.fendevik.tablereservation.TableReservationActivity
import net.fendevik.tablereservation.utils.AppConfig
import net.fendevik.tablereservation.utils.LocationPermissionHelper
import net.fendevik.tablereservation.utils.LocationState
import net.fendevik.tablereservation.utils.MapLocationListener
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * Jobs of table reservation (jobs-orders 40-43), each from the app's start: a user signs in, picks the home's
 * table-reservation order type (offered to a signed-in user only), and the TR activity that it starts takes the
 * session's token (TableReservationActivity.initUtils). The device's location fix, which no location service gives
 * here, reaches the TR entry screen as the app's location listener hands it on.
 */
@RunWith(RobolectricTestRunner::class)
class TableReservationJobsTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    @Before
    fun setUp() {
        BackendStub.start()
        BackendStub.reset()
        deviceHasAnId()
        // TR's API token of an earlier test's session (TR keeps it for the process) is not this user's.
        AppConfig.authToken = null
        // A user who has let the app use the location (the entry screen asks for it otherwise).
        shadowOf(RuntimeEnvironment.getApplication() as Application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // The home's location fix (the home lists its order types once it has one), as the fused client gives it.
        LocationServiceImpl.updateCurrentLocation(BaseLatLng(24.70, 46.60))
    }

    @After
    fun tearDown() {
        // What TR keeps for the process: its API token, the session, the language flag and the location fix.
        AppConfig.authToken = null
        AppConfig.sessionId = null
        AppConfig.isDebug = false
        @Suppress("UNCHECKED_CAST")
        (LocationPermissionHelper::class.java.getDeclaredField("_locationState").apply { isAccessible = true }
            .get(LocationPermissionHelper) as MutableStateFlow<LocationState>).value = LocationState.Initial
        // The home's fix and its ready flag, as a fresh start has them (as BrowseJobsTest puts them back).
        listOf("locationReadyState" to false, "_currentLocation" to null).forEach { (name, value) ->
            @Suppress("UNCHECKED_CAST")
            (LocationServiceImpl::class.java.getDeclaredField(name).apply { isAccessible = true }.get(null) as MutableState<Any?>).value = value
        }
    }

    /** Signs in, opens table reservation from the home's order types and runs [block] there, at the TR home. */
    private fun inTableReservation(block: () -> Unit) = StartedApp.start(compose) {
        signIn()
        // The home drops a tap while its restaurants load: the user taps again.
        compose.await("the TR activity started") {
            runCatching { compose.onAllNodesWithText("Table reservation").onFirst().performClick() }
            shadowOf(activity).peekNextStartedActivity() != null
        }
        ActivityScenario.launch<TableReservationActivity>(shadowOf(activity).nextStartedActivity).use {
            MapLocationListener().onLocation(24.7, 46.7)
            block()
        }
    }

    @Test
    fun aSignedInUserOpensTableReservationAndFindsAVenueWithItsDetails() = inTableReservation {
        compose.awaitText("Olive Terrace")
        compose.awaitText("Sakura House")
        compose.onNode(hasSetTextAction() and hasText("Search bar placeholder")).performTextInput("sakura")
        // (The list hides while the search loads, before its request reaches the stand-in.)
        compose.await("Olive Terrace filtered out") {
            !compose.shown("Olive Terrace") && TableReservationRoutes.requests("/Venue").any { it.query["keyword"] == "sakura" }
        }
        compose.click("Sakura House")
        compose.awaitText("Check availability title")
        compose.awaitText("Japanese")
    }

    /** Back from the TR home goes back: the location the entry screen still holds does not send the user forward again. */
    @Test
    fun backFromTheTableReservationHomeIsNotUndone() = inTableReservation {
        compose.awaitText("Reservations")
        compose.runOnUiThread {
            ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED)
                .filterIsInstance<TableReservationActivity>().single().onBackPressedDispatcher.onBackPressed()
        }
        compose.waitForIdle()
        assertEquals(false, compose.shown("Reservations"))
    }

    @Test
    fun aVenuesAvailabilityOffersItsSlotsAndThePickedOneGoesToCheckout() = inTableReservation {
        compose.click("Olive Terrace")
        compose.awaitText("Check availability title")
        compose.onAllNodesWithText("Check availability title").onFirst().performScrollTo().performClick()
        compose.awaitText("07:00 PM")
        compose.awaitText("08:00 PM")
        // No slot picked yet: there is nothing to check out.
        assertEquals(false, compose.shown("Proceed to checkout"))
        compose.click("08:00 PM")
        compose.awaitText("Proceed to checkout")
        assertEquals("10", TableReservationRoutes.requests("/Reservation/available-slots").last().query["venueId"])
    }

    /** Three guests, the 8 PM slot, Proceed to checkout, and Confirm in its sheet: the booking sent, its payment page open. */
    @Test
    fun aPickedSlotIsBookedFromTheCheckoutSheetAndItsPaymentPageOpens() = inTableReservation {
        compose.click("Olive Terrace")
        compose.awaitText("Check availability title")
        compose.onAllNodesWithText("Check availability title").onFirst().performScrollTo().performClick()
        compose.awaitText("08:00 PM")
        repeat(2) { compose.onAllNodesWithContentDescription("Counter")[1].performClick() }
        compose.await("the slots for 3 guests") {
            TableReservationRoutes.requests("/Reservation/available-slots").lastOrNull()?.query?.get("personsCount") == "3" && compose.shown("08:00 PM")
        }
        compose.click("08:00 PM")
        compose.click("Proceed to checkout")
        compose.click("Confirm button")
        compose.await("the booking sent") { TableReservationRoutes.requests("/Reservation/reserve").isNotEmpty() }
        val booking = TableReservationRoutes.requests("/Reservation/reserve").single().json().asJsonObject
        assertEquals(listOf(10, 102, 3), listOf("venueId", "venueZoneId", "personsCount").map { booking.get(it).asInt })
        assertTrue(booking.get("desiredDateTime").asString.endsWith(" 20:00:00"))
        fun page(v: View): WebView? = v as? WebView ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { page(g.getChildAt(it)) } }
        compose.await("the payment page") {
            compose.waitForIdle() // (the answer reaches the screen through the main looper)
            ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED)
                .any { page(it.window.decorView)?.let { web -> shadowOf(web).lastLoadedUrl } == "https://pay.example/reservation/TR-1001" }
        }
    }

    /** The 8 PM slot's one table is taken meanwhile: while the booking is answered its wait stands in the button's place (a second tap there books nothing more), then the refusal shows. */
    @Test
    fun aSlotTakenMeanwhileIsRefusedAndTheBookingWaitsForItsAnswer() = inTableReservation {
        compose.click("Olive Terrace")
        compose.awaitText("Check availability title")
        compose.onAllNodesWithText("Check availability title").onFirst().performScrollTo().performClick()
        compose.click("08:00 PM")
        val venue = TableReservationRoutes.venues.first { it.id == 10 }
        val start = TableReservationRoutes.requests("/Reservation/available-slots").last().query["desiredDate"] + "T20:00:00"
        TableReservationRoutes.reservations += TableReservationRoutes.Reservation("r0", venue, venue.zones[1], start, 2, 276.0, "TR-1000")
        val answer = CountDownLatch(1)
        BackendStub.beforeAnswer = { if (it.path.endsWith("/Reservation/reserve")) answer.await(10, TimeUnit.SECONDS) }
        compose.click("Proceed to checkout")
        compose.click("Confirm button")
        val wait = hasProgressBarRangeInfo(ProgressBarRangeInfo.Indeterminate)
        compose.await("the booking's wait") { !compose.shown("Confirm button") && compose.onAllNodes(wait).fetchSemanticsNodes().isNotEmpty() }
        compose.onNode(wait).performClick()
        answer.countDown()
        compose.awaitText("This slot is fully booked")
        assertEquals(1, TableReservationRoutes.requests("/Reservation/reserve").size)
    }

    @Test
    fun myReservationsListTheUsersBookingsAndOneOpensItsDetails() {
        val venue = TableReservationRoutes.venues.first { it.id == 10 }
        TableReservationRoutes.reservations += TableReservationRoutes.Reservation(
            "r1", venue, venue.zones[1], "2030-01-10T20:00:00", 2, 276.0, "TR-1001")
        TableReservationRoutes.reservations += TableReservationRoutes.Reservation(
            "r2", venue, venue.zones[0], "2030-01-11T19:00:00", 4, 552.0, "TR-1002")
        inTableReservation {
            compose.awaitText("Olive Terrace")
            compose.click("Reservations")
            compose.awaitText("2 Guests")
            compose.awaitText("4 Guests")
            compose.click("4 Guests")
            compose.awaitText("Reservation details")
            compose.awaitText("Pay bill")
        }
    }
}
