/*
 * Opens RestaurantFilteredScreen for area 1, "Riyadh Front", in a Robolectric activity and waits
 * for its venues to load. It checks that the venue query carried areaId 1, that a venue outside
 * the area is not shown, and that tapping a venue navigates to its details. A reflection proxy
 * stands in for DestinationsNavigator and records each route string passed to navigate.
 */
package net.fendevik.tablereservation.ui.screens

import android.os.Looper
import android.view.View
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import com.ramcosta.composedestinations.spec.Direction
import net.fendevik.stubs.BackendStub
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
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
class RestaurantFilteredScreenTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    private lateinit var controller: ActivityController<AppCompatActivity>

    /** The routes the screen navigates to. */
    private val routes = mutableListOf<String>()
    /**
     * Records each navigate call's route. Boolean methods return false and all others return null,
     * because a primitive return cannot take null.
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
        // With no activity built there is nothing to destroy.
        if (!::controller.isInitialized) return
        controller.get().setContentView(View(controller.get()))
        controller.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun theAreasVenuesAreListedAndOneOpensItsDetails() {
        controller = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        // Area 1 with its title, at the same coordinates the other tests use.
        controller.get().setContent { TableReservationTheme { RestaurantFilteredScreen(1, "Riyadh Front", 24.7, 46.7, navigator) } }

        // Only the venues of the area picked are asked for and shown.
        compose.waitUntil(15_000) { compose.onAllNodesWithText("Olive Terrace").fetchSemanticsNodes().isNotEmpty() }
        // The last venue request must carry areaId 1, so the filtering is done by the query, not
        // on the screen.
        assertEquals("1", TableReservationRoutes.requests("/Venue").last().query["areaId"])
        compose.onNodeWithText("Riyadh Front").assertExists()
        // Sakura House is left out because it belongs to area 2 in the view model tests.
        compose.onNodeWithText("Sakura House").assertDoesNotExist()

        compose.onNodeWithText("Olive Terrace").performClick()
        // Only the route up to its last "/" is compared, whatever the final segment holds; e.g.
        // "restaurant_details_screen/10/x" gives "restaurant_details_screen/10/".
        assertEquals("restaurant_details_screen/10/", routes.single().substringBeforeLast("/") + "/")
    }
}
