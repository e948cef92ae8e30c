package net.fendevik.tablereservation.ui.screens

import android.os.Looper
import android.view.View
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasProgressBarRangeInfo
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.google.android.material.datepicker.MaterialDatePicker
import com.ramcosta.composedestinations.navigation.EmptyDestinationsNavigator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import net.fendevik.stubs.BackendStub
import net.fendevik.tablereservation.data.repository.TRAuth
import net.fendevik.tablereservation.domain.model.Venue
import net.fendevik.tablereservation.presentation.ReservationLookupAction
import net.fendevik.tablereservation.presentation.RestaurantDetailsViewModel
import net.fendevik.tablereservation.ui.theme.TableReservationTheme
import net.fendevik.tablereservation.utils.AppConfig
import net.fendevik.stubs.TableReservationRoutes
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

@RunWith(RobolectricTestRunner::class)
class CheckAvailabilityScreenTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    private lateinit var controller: ActivityController<AppCompatActivity>

    @Before
    fun setUp() {
        BackendStub.start()
        BackendStub.reset()
        AppConfig.sessionId = "session-1"
        AppConfig.authToken = null
        // As TableReservationActivity sets it: English day names, the decrease button first.
        AppConfig.isAnalyticsEnabled = false
    }

    @After
    fun tearDown() {
        if (!::controller.isInitialized) return
        // The screen is taken off its window and the main looper run, so its recomposer shuts
        // down here and leaves nothing pending for a later Compose test.
        controller.get().setContentView(View(controller.get()))
        controller.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Signs in to the TR API as the home screen does before any venue is opened, then loads the venue. */
    private fun venue(id: Int): Venue {
        runBlocking(Dispatchers.IO) { TRAuth.initAuth() }
        val details = RestaurantDetailsViewModel()
        details.onEvent(ReservationLookupAction.GetById(id))
        val end = System.currentTimeMillis() + 45_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            runBlocking { details.state.first() }.venue?.let { return it }
            check(System.currentTimeMillis() < end) { "no venue" }
            Thread.sleep(20)
        }
    }

    private fun availabilityQueries() = TableReservationRoutes.requests("/Reservation/available-slots")

    /** Waits for [done], running the main looper, where the view model applies an answer. */
    private fun await(what: () -> String, done: () -> Boolean) {
        compose.waitForIdle()
        val end = System.currentTimeMillis() + 45_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            check(System.currentTimeMillis() < end) { what() }
            Thread.sleep(20)
        }
    }

    /**
     * Waits until the last query is [sent] and its answer is on the screen: the slots shown and no
     * spinner (a tap starts the spinner at once).
     */
    private fun awaitSlots(what: String, sent: (BackendStub.Call) -> Boolean) =
        await({ "$what never shown (last query ${availabilityQueries().lastOrNull()?.query})" }) {
            availabilityQueries().lastOrNull()?.let(sent) == true &&
                compose.onAllNodes(hasProgressBarRangeInfo(ProgressBarRangeInfo.Indeterminate)).fetchSemanticsNodes().isEmpty() &&
                compose.onAllNodesWithText("08:00 PM").fetchSemanticsNodes().isNotEmpty()
        }

    @Test
    fun guestsDateAndSlotPickedOnTheScreenReachTheCheckoutBar() {
        val venue = venue(10)
        controller = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        controller.get().setContent { TableReservationTheme { CheckAvailabilityScreen(venue, EmptyDestinationsNavigator) } }

        // The venue's minimum guests and today are asked for as soon as the screen opens.
        compose.waitUntil(15_000) { compose.onAllNodesWithText("07:00 PM").fetchSemanticsNodes().isNotEmpty() }
        val today = Calendar.getInstance().apply { timeInMillis = MaterialDatePicker.todayInUtcMilliseconds() }
        val day = SimpleDateFormat("yyyy-MM-dd", Locale("en"))
        assertEquals("1", availabilityQueries().last().query["personsCount"])
        assertEquals(day.format(today.time), availabilityQueries().last().query["desiredDate"])

        // Fewer guests than the venue's minimum can't be picked; one more guest, then tomorrow's
        // chip: each asks again with the new value.
        compose.onAllNodesWithContentDescription("Counter")[0].assertIsNotEnabled()
        compose.onAllNodesWithContentDescription("Counter")[1].performClick()
        // Each step waits for its answer on the screen before the next tap: an earlier query is not
        // cancelled, so the 2 guests' answer for today coming after tomorrow's would leave today's
        // slots shown (a slot picked then never shows tomorrow).
        awaitSlots("2 guests' slots for today") { it.query["personsCount"] == "2" }
        today.add(Calendar.DAY_OF_MONTH, 1)
        compose.onNodeWithText(SimpleDateFormat("EEE dd", Locale("en")).format(today.time)).performClick()
        awaitSlots("tomorrow's slots") { it.query["desiredDate"] == day.format(today.time) }
        assertEquals("2", availabilityQueries().last().query["personsCount"])

        // The outdoor slot goes to the checkout bar with the guests, its day and time.
        val picked = SimpleDateFormat("EEE dd MMM", Locale("en")).format(today.time) + ", 08:00 PM"
        compose.onAllNodesWithText("08:00 PM").onFirst().performClick()
        await({ "$picked never reached the bar: " + compose.onAllNodesWithText(", ", substring = true)
            .fetchSemanticsNodes().map { it.config.getOrNull(SemanticsProperties.Text) } }) {
            compose.onAllNodesWithText(picked).fetchSemanticsNodes().isNotEmpty()
        }
        compose.onAllNodesWithText("2 Guests").onFirst().assertExists()
        compose.onAllNodesWithText("Proceed to checkout").onFirst().assertExists()
    }

    /** West of UTC the day first asked for is the user's today, not the day before. */
    @Test
    fun westOfUtcTheDayFirstAskedForIsTheUsersToday() {
        val zone = TimeZone.getDefault()
        TimeZone.setDefault(TimeZone.getTimeZone("Etc/GMT+1"))
        try {
            val venue = venue(10)
            controller = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
            controller.get().setContent { TableReservationTheme { CheckAvailabilityScreen(venue, EmptyDestinationsNavigator) } }
            await({ "no availability query" }) { availabilityQueries().isNotEmpty() }
            assertEquals(SimpleDateFormat("yyyy-MM-dd", Locale("en")).format(Date()), availabilityQueries().last().query["desiredDate"])
        } finally {
            TimeZone.setDefault(zone)
        }
    }
}
