/*
 * Opens RestaurantDetailsScreen for venue 11 in a Robolectric activity after signing in to the TR
 * API, and waits for the venue's name to appear. It then checks that the venue was requested by
 * its id and that its details show. The navigator is a reflection proxy that records every
 * Direction passed to navigate. That way the test can check that the availability button navigates
 * to the availability screen without a real navigation graph.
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
import androidx.compose.ui.test.performScrollTo
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import com.ramcosta.composedestinations.spec.Direction
import net.fendevik.destinations.CheckAvailabilityScreenDestination
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import net.fendevik.stubs.BackendStub
import net.fendevik.stubs.TableReservationRoutes
import net.fendevik.tablereservation.data.repository.TRAuth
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
class RestaurantDetailsScreenTest {

    /**
     * An empty rule, because the activity is built by Robolectric inside the test.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    private lateinit var controller: ActivityController<AppCompatActivity>

    /** The directions the screen navigates to. */
    private val directions = mutableListOf<Direction>()
    /**
     * A dynamic proxy implements the whole DestinationsNavigator interface, so only the navigate
     * calls need handling.
     */
    private val navigator = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(DestinationsNavigator::class.java)) { _, method, args ->
        if (method.name == "navigate") directions += args[0] as Direction
        // Methods that return a primitive boolean get false, because returning null for one would
        // throw; every other method gets null.
        if (method.returnType == java.lang.Boolean.TYPE) false else null
    } as DestinationsNavigator

    @Before
    fun setUp() {
        // Started and reset before each test, so requests("/Venue/11") only holds this test's
        // call.
        BackendStub.start()
        BackendStub.reset()
        AppConfig.sessionId = "session-1"
        AppConfig.authToken = null
    }

    @After
    fun tearDown() {
        // Returns at once when the test never built an activity.
        if (!::controller.isInitialized) return
        controller.get().setContentView(View(controller.get()))
        controller.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun theVenueIsShownAndItsAvailabilityCheckOpensForIt() {
        // Signed in to the TR API, as the home screen does before any venue is opened.
        runBlocking(Dispatchers.IO) { TRAuth.initAuth() }
        controller = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        // Venue 11 with "2 KM" as the screen's second argument.
        controller.get().setContent { TableReservationTheme { RestaurantDetailsScreen(11, "2 KM", navigator) } }

        // The venue asked for by its id.
        compose.waitUntil(15_000) { compose.onAllNodesWithText("Sakura House").fetchSemanticsNodes().isNotEmpty() }
        // Checks that the venue came from its own by-id route.
        assertTrue(TableReservationRoutes.requests("/Venue/11").isNotEmpty())
        compose.onNodeWithText("Japanese ・ $").assertExists()

        // performScrollTo first, so the button can be reached even below the fold.
        compose.onNodeWithText("Check availability title").performScrollTo().performClick()
        // Exactly one navigation, and the part of its route before the first "/" must match the
        // destination's baseRoute.
        assertEquals(CheckAvailabilityScreenDestination.baseRoute, directions.single().route.substringBefore("/"))
    }
}
