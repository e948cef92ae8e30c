/*
 * Drives the home screen from renderHomeScreen in a Robolectric activity. Before composing, it
 * adds one booking to TableReservationRoutes. The test then checks the venues and areas, a keyword
 * search, an advanced cuisine filter and the navigation from an area, all on the first tab, and
 * the booking list on the second tab. Requests are checked through
 * TableReservationRoutes.requests, and navigation through a reflection proxy that records each
 * route. Unlike the other screen tests, tearDown also clears the session id and the token.
 */
package net.fendevik.tablereservation.ui.screens

import android.os.Looper
import android.view.View
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import com.ramcosta.composedestinations.spec.Direction
import net.fendevik.stubs.BackendStub
import net.fendevik.stubs.TableReservationRoutes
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
class TRHomeScreenTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    private lateinit var controller: ActivityController<AppCompatActivity>

    /** The routes the screen navigates to. */
    private val routes = mutableListOf<String>()
    /**
     * navigate's route is recorded. Boolean methods return false, because null cannot be returned
     * for a primitive type.
     */
    private val navigator = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(DestinationsNavigator::class.java)) { _, method, args ->
        if (method.name == "navigate") routes += (args[0] as Direction).route
        if (method.returnType == java.lang.Boolean.TYPE) false else null
    } as DestinationsNavigator

    @Before
    fun setUp() {
        BackendStub.start()
        BackendStub.reset()
        AppConfig.sessionId = "session-1"
        AppConfig.authToken = null
    }

    @After
    fun tearDown() {
        // Clears the session id as well as the token, even when no activity was built, because
        // this runs before the early return.
        AppConfig.sessionId = null
        AppConfig.authToken = null
        if (!::controller.isInitialized) return
        controller.get().setContentView(View(controller.get()))
        controller.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun waitForText(text: String) =
        compose.waitUntil(15_000) { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun venuesAreSearchedFilteredAndAreasOpenedOnOneTabAndBookingsListedOnTheOther() {
        // Adds a booking for two at venue 10, in the venue's second zone, with a total of 276.0,
        // which is the same 2 × 120.0 × 1.15 the view model test computes.
        val venue = TableReservationRoutes.venues.first { it.id == 10 }
        TableReservationRoutes.reservations += TableReservationRoutes.Reservation(
            "r1", venue, venue.zones[1], "2030-01-10T20:00:00", 2, 276.0, "TR-1001")
        controller = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        // The home screen at the same coordinates used elsewhere, with the recording navigator.
        controller.get().setContent { TableReservationTheme { renderHomeScreen(24.7, 46.7, false, navigator) } }

        // The venues near the user and their areas.
        waitForText("Sakura House")
        compose.onNodeWithText("Olive Terrace").assertExists()
        // Waits for the area Boulevard separately, since the areas load independently of the
        // venues.
        waitForText("Boulevard")

        // A keyword narrows the venues at the API.
        compose.onNode(hasSetTextAction()).performTextInput("sakura")
        compose.waitUntil(15_000) { compose.onAllNodesWithText("Olive Terrace").fetchSemanticsNodes().isEmpty() }
        // (The list leaves while the search loads: wait for the request itself.)
        compose.waitUntil(15_000) { TableReservationRoutes.requests("/Venue").any { it.query["keyword"] == "sakura" } }

        // The advanced filter: a cuisine ticked and applied is asked for with the keyword.
        compose.onNodeWithContentDescription("Search bar action description").performClick()
        // (The venue's card shows its cuisine too: wait for the sheet's own item.)
        val cuisineItem = hasText("Japanese") and !hasText("Sakura House")
        compose.waitUntil(15_000) { compose.onAllNodes(cuisineItem).fetchSemanticsNodes().isNotEmpty() }
        compose.onNode(cuisineItem).performClick()
        compose.onNodeWithText("Apply filters").performClick()
        // The wait lasts until the last venue query carries cuisineIds "2", the cuisine that was
        // ticked.
        compose.waitUntil(15_000) { TableReservationRoutes.requests("/Venue").last().query["cuisineIds"] == "2" }
        // Checks that the keyword "sakura" was sent; the assertion looks at every /Venue request,
        // not only the last one.
        assertTrue(TableReservationRoutes.requests("/Venue").any { it.query["keyword"] == "sakura" })

        // An area opens its venues.
        compose.onNodeWithText("Boulevard").performClick()
        // Only the first three route segments are compared, "restaurant_filtered_screen", the area
        // id 2 and its name; single() also asserts exactly one navigation.
        assertEquals("restaurant_filtered_screen/2/Boulevard", routes.single().split("/").take(3).joinToString("/"))

        // The other tab lists the user's bookings.
        compose.onNodeWithText("Reservations").performClick()
        // "2 Guests" comes from the booking added at the start of the test, which shows only on
        // this tab.
        waitForText("2 Guests")
        compose.onNodeWithText("Olive Terrace").assertExists()
    }
}
