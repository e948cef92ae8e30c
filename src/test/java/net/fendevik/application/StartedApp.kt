package net.fendevik.application

import android.content.Context
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.ramcosta.composedestinations.spec.Direction
import net.fendevik.core.HomeActivity
import net.fendevik.destinations.HomeScreenDestination
import net.fendevik.stubs.BackendStub

/**
 * The app started as a user starts it, for the job tests: BaseApp, the launcher intent's HomeActivity on the
 * backend stand-in, past the splash to the home screen. [open] goes to a screen as the app's navigator does.
 * One start a test: the scenario is closed when [block] returns.
 */
class StartedApp private constructor(val compose: ComposeTestRule, val activity: HomeActivity) {

    fun route(): String = runCatching { activity.getCurrentRoute() }.getOrDefault("")

    /** Waits until the screen shown has [route] (a destination's route pattern), then for Compose to be idle. */
    fun awaitRoute(route: String, timeoutMs: Long = 30_000) {
        compose.waitUntil(timeoutMs) { route() == route }
        compose.waitForIdle()
    }

    /** Navigates to [direction] and waits for its destination's [route]. */
    fun open(direction: Direction, route: String) {
        activity.navController.navigate(direction.route)
        awaitRoute(route)
    }

    companion object {
        fun start(compose: ComposeTestRule, block: StartedApp.() -> Unit) {
            BackendStub.start()
            val app = ApplicationProvider.getApplicationContext<Context>()
            val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
            ActivityScenario.launch<HomeActivity>(launch).use { scenario ->
                lateinit var activity: HomeActivity
                scenario.onActivity { activity = it }
                StartedApp(compose, activity).apply { awaitRoute(HomeScreenDestination.route, 60_000) }.block()
            }
        }
    }
}
