package net.fendevik.application

import android.content.Context
import android.os.Looper
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.ramcosta.composedestinations.spec.Direction
import net.fendevik.core.HomeActivity
import net.fendevik.core.shareddomain.model.SessionV2
import net.fendevik.core.util.homeRoute
import net.fendevik.destinations.LoginScreenDestination
import net.fendevik.destinations.PasswordScreenDestination
import net.fendevik.stubs.AuthRoutes
import net.fendevik.stubs.BackendStub
import org.robolectric.Shadows.shadowOf

/**
 * The app started as a user starts it, for the job tests: BaseApp, the launcher intent's HomeActivity on the
 * backend stand-in, past the splash to the home screen (the V2 home when the remote flags lead there). [open] goes to a screen as the app's navigator does.
 * The scenario is closed when [block] returns; a test may then start the app again (a second start, as after the
 * user closed the app: what the app keeps on the device is there).
 */
class StartedApp private constructor(val compose: ComposeTestRule, val activity: HomeActivity) {

    fun route(): String = runCatching { activity.getCurrentRoute() }.getOrDefault("")

    /**
     * Waits until the screen shown has [route] (a destination's route pattern), then for Compose to be idle.
     * The main looper is run while waiting: an answer of the backend reaches the screens through it.
     */
    fun awaitRoute(route: String, timeoutMs: Long = 30_000) {
        compose.waitUntil(timeoutMs) { shadowOf(Looper.getMainLooper()).idle(); route() == route }
        compose.waitForIdle()
    }

    /** Navigates to [direction] and waits for its destination's [route]. */
    fun open(direction: Direction, route: String) {
        activity.navController.navigate(direction.route)
        awaitRoute(route)
    }

    /**
     * Signs a user in through the app's own sign-in (flags as the app has them: LoginScreen): adds the account
     * [mobile] (as typed, after the picker's default code 966) with [password] to the stand-in, opens the login
     * screen, types the number, Login (pre-auth sends a number with a password to the password screen), types the
     * password, Login. The app then pops the login screens, so it lands where it was (home, when called first).
     * Returns the stand-in's account.
     */
    fun signIn(mobile: String = "0501234567", password: String = "Secret123"): AuthRoutes.User {
        val user = AuthRoutes.addUser("966" + mobile.removePrefix("0"), password)
        val back = route()
        open(LoginScreenDestination, LoginScreenDestination.route)
        compose.onNode(hasSetTextAction() and hasText("Mobile number")).performTextInput(mobile)
        compose.onNode(hasText("Login") and hasClickAction()).performClick()
        awaitRoute(PasswordScreenDestination.route)
        compose.onNode(hasSetTextAction() and hasText("Password")).performTextInput(password)
        compose.onNode(hasText("Login button") and hasClickAction()).performClick()
        awaitRoute(back)
        return user
    }

    companion object {
        fun start(compose: ComposeTestRule, block: StartedApp.() -> Unit) {
            BackendStub.start()
            val app = ApplicationProvider.getApplicationContext<Context>()
            val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
            try {
                ActivityScenario.launch<HomeActivity>(launch).use { scenario ->
                    lateinit var activity: HomeActivity
                    scenario.onActivity { activity = it }
                    StartedApp(compose, activity).apply {
                        // The home that the remote flags lead to, as the app has synced them while it starts.
                        compose.waitUntil(60_000) { shadowOf(Looper.getMainLooper()).idle(); route() == homeRoute().route }
                        compose.waitForIdle()
                    }.block()
                }
            } finally {
                // A signed-in user stays in the user cache, which outlives the test's app: the next start is a guest's.
                runCatching { SessionV2().logout() }
            }
        }
    }
}
