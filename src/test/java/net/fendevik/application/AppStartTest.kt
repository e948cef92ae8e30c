/*
 * Checks app start-up through the launch intent the package manager reports, so the manifest's
 * launcher activity and Application are the ones used. The first test waits for HomeActivity to
 * reach the home route, collects every on-screen text and screenshots the window before asserting.
 * The second runs under the "ar" qualifier and compares the bounds of two bar labels.
 */
package net.fendevik.application

import android.os.Looper
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import java.io.File
import net.fendevik.core.HomeActivity
import net.fendevik.destinations.HomeScreenDestination
import net.fendevik.stubs.BackendStub
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf

/**
 * Starts the app as a launcher does: the manifest's Application and its launcher activity, which shows the
 * splash and then the home screen. Prints the route and the texts on screen and saves a screenshot to
 * target/app-start.png.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApp::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStartTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun theLauncherActivityPassesTheSplashToTheHomeScreen() {
        BackendStub.start()
        val app = ApplicationProvider.getApplicationContext<Context>()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        ActivityScenario.launch<HomeActivity>(launch).use { scenario ->
            lateinit var activity: HomeActivity
            scenario.onActivity { activity = it }
            // Each check idles the main looper first, so splash timers and navigation can run. An
            // exception from getCurrentRoute counts as not there yet.
            compose.waitUntil(60_000) { shadowOf(Looper.getMainLooper()).idle(); runCatching { activity.getCurrentRoute() }.getOrNull() == HomeScreenDestination.route }
            compose.waitForIdle()

            // The unmerged tree lists each text node separately, so bar labels inside merged items
            // appear one by one.
            val texts = compose.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsProperties.Text), useUnmergedTree = true)
                .fetchSemanticsNodes().flatMap { node -> node.config[SemanticsProperties.Text].map { it.text } }
            println("App start: route ${activity.getCurrentRoute()}, texts on screen $texts")
            val screen = activity.window.decorView
            // The screenshot is taken by drawing the activity's decor view into an ARGB bitmap of
            // the same size.
            val shot = Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888)
            screen.draw(Canvas(shot))
            // The path is relative, so the file lands under the test's working directory.
            File("target/app-start.png").outputStream().use { shot.compress(Bitmap.CompressFormat.PNG, 100, it) }

            assertEquals(HomeScreenDestination.route, activity.getCurrentRoute())
            // The message carries the full text list, so a failing run shows what was on screen.
            assertTrue(texts.toString(), texts.containsAll(listOf("Home", "Favourite", "Orders", "More")))
        }
    }

    /** With the device in Arabic, the home screen lays out right to left: its bar starts at the right, with Home. */
    @Test
    @Config(qualifiers = "ar")
    fun inArabicTheHomeScreenLaysOutRightToLeft() = StartedApp.start(compose) {
        val home = compose.onNodeWithText("Home").fetchSemanticsNode().boundsInRoot
        val more = compose.onNodeWithText("More").fetchSemanticsNode().boundsInRoot
        // Home has to lie entirely to the right of More, meaning its left edge is past More's
        // right edge.
        assertTrue("Home $home, More $more", home.left > more.right)
    }
}
