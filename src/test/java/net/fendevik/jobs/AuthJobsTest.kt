/*
 * Runs the sign-in and account flows through the app's real screens, each test inside
 * StartedApp.start. That call gives a receiver with open, route, awaitRoute, signIn, activity and
 * webView. The helpers are extensions on StartedApp, so they only work inside a started app. They
 * type into fields found by label, tap buttons and wait while running the main looper. AuthRoutes
 * keeps the users and the SMS codes sent, keyed by the full number with the 966 prefix, so a test
 * reads back the code it must type. Results are checked through the route, SessionV2,
 * BackendStub.requests and the activities and services started.
 */
package net.fendevik.jobs

import android.os.Looper
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.performTextReplacement
import com.ramcosta.composedestinations.spec.Direction
import net.fendevik.application.StartedApp
import net.fendevik.core.HomeActivity
import net.fendevik.core.shareddomain.model.SessionV2
import net.fendevik.core.util.AndroidLanguageManager
import android.provider.Settings
import net.fendevik.deleteaccount.presentation.DELETE_ACCOUNT_URL
import net.fendevik.destinations.ChangePasswordScreenDestination
import net.fendevik.destinations.DeleteAccountWebViewDestination
import net.fendevik.destinations.HomeScreenDestination
import net.fendevik.destinations.LoginScreenDestination
import net.fendevik.destinations.OtpScreenDestination
import net.fendevik.destinations.PasswordScreenDestination
import net.fendevik.destinations.ProfileScreenDestination
import net.fendevik.destinations.ResetPasswordDestination
import net.fendevik.destinations.SettingsScreenDestination
import net.fendevik.destinations.SideMenuScreenDestination
import net.fendevik.destinations.SignUpScreenDestination
import net.fendevik.destinations.VerifyPhoneNumberScreenDestination
import net.fendevik.destinations.WebViewScreenDestination
import net.fendevik.smsverification.domain.model.VerifyPhoneNumberArgs
import net.fendevik.stubs.AuthRoutes
import net.fendevik.stubs.BackendStub
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import net.fendevik.main.LogoutService
import net.fendevik.sidemenu.domain.LogoutWearService
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Jobs of sign-in and the account (jobs-core 12-23), each from the app's start. */
@RunWith(RobolectricTestRunner::class)
class AuthJobsTest {

    /**
     * The empty rule launches no activity; StartedApp.start supplies the one the tests drive.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * Finds the one editable node whose text includes the field's label. performTextReplacement
     * overwrites whatever the field held.
     */
    private fun StartedApp.type(field: String, text: String) =
        compose.onNode(hasSetTextAction() and hasText(field)).performTextReplacement(text)

    /** Clicks the last node with [label] (a dialog's button comes after the screen), wherever it lies on the small screen. */
    private fun StartedApp.press(label: String) =
        compose.onAllNodes(hasText(label) and hasClickAction()).onLast().performSemanticsAction(SemanticsActions.OnClick)

    /** Waits for [done], running the main looper, where the backend's answers come in. */
    private fun StartedApp.until(done: () -> Boolean) =
        compose.waitUntil(15_000) { shadowOf(Looper.getMainLooper()).idle(); done() }

    /**
     * Waits up to 15 s through until for any node with that text, in either the screen or a
     * dialog.
     */
    private fun StartedApp.shows(text: String) = until { compose.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty() }

    /**
     * Goes no further than the Login tap. The next screen depends on the backend: OTP for a new
     * number, the password step for a known one.
     */
    private fun StartedApp.toNumberStep(mobile: String) {
        open(LoginScreenDestination, LoginScreenDestination.route)
        type("Mobile number", mobile)
        press("Login")
    }

    @Test
    fun anInvalidNumberIsRefusedBeforePreAuth() = StartedApp.start(compose) {
        open(LoginScreenDestination, LoginScreenDestination.route)
        // Cleared after opening the screen, so only requests caused by the Login tap below count.
        BackendStub.requests.clear()
        type("Mobile number", "12345")
        press("Login")
        // Checked at once, without waiting, so the refusal must happen on the device before any
        // request.
        compose.onNodeWithText("Invalid mobile number error").assertExists()
        assertTrue(BackendStub.requests.none { it.path == "/preAuthOtpLogin" })
    }

    @Test
    fun aNumberWithAPasswordSignsInByPassword() = StartedApp.start(compose) {
        // signIn returns the user it signed in as, and the session must hold that user's id.
        val user = signIn()
        assertEquals(HomeScreenDestination.route, route())
        assertEquals(user.userId.toString(), SessionV2().getUserId())
    }

    @Test
    fun aNewNumberSignsInWithTheSmsCode() = StartedApp.start(compose) {
        // The local "0551234567" loses its leading 0 and gains 966, so the backend keys it as
        // "966551234567".
        toNumberStep("0551234567")
        awaitRoute(OtpScreenDestination.route)
        // Types the code the backend recorded as sent to that number.
        compose.onNode(hasSetTextAction()).performTextReplacement(AuthRoutes.sms.getValue("966551234567"))
        press("Verify")
        until { route() == HomeScreenDestination.route }
        assertEquals(AuthRoutes.users.getValue("966551234567").userId.toString(), SessionV2().getUserId())
    }

    /**
     * A second try after a refused code: the Verify button takes no tap for 500 ms after one (its debounce runs
     * on the composition's clock, which the test moves by hand), so the test waits that long as a user does.
     */
    @Test
    fun aWrongSmsCodeIsRefusedAndTheRightOneThenSignsIn() = StartedApp.start(compose) {
        toNumberStep("0551234567")
        awaitRoute(OtpScreenDestination.route)
        compose.onNode(hasSetTextAction()).performTextReplacement("000000")
        press("Verify")
        shows("Invalid value error")
        // A refused code must leave no signed-in user.
        assertFalse(SessionV2().hasUser())
        compose.onNode(hasSetTextAction()).performTextReplacement(AuthRoutes.sms.getValue("966551234567"))
        // Without this the second tap falls inside the debounce and is ignored.
        compose.mainClock.advanceTimeBy(500)
        press("Verify")
        until { route() == HomeScreenDestination.route }
        assertEquals(AuthRoutes.users.getValue("966551234567").userId.toString(), SessionV2().getUserId())
    }

    @Test
    fun signUpNeedsTheTermsThenVerifiesThePhoneBySms() = StartedApp.start(compose) {
        // Every device has one; Robolectric's has none.
        Settings.Secure.putString(activity.contentResolver, Settings.Secure.ANDROID_ID, "a1b2c3d4e5f6a7b8")
        // The device id is set before the login screen opens, so the sign-up request can carry it.
        open(LoginScreenDestination, LoginScreenDestination.route)
        press("Sign up")
        awaitRoute(SignUpScreenDestination.route)
        type("Mobile number", "0561234567")
        type("Password", "Secret123")
        type("Full name", "Sara Ali")
        press("Sign up")
        // The first tap is made with the terms unticked and must be refused with this error.
        shows("Required field error")
        // The terms checkbox is the screen's only toggleable node.
        compose.onNode(isToggleable()).performSemanticsAction(SemanticsActions.OnClick)
        // The error row pushed the button out of the list's composed items.
        compose.onAllNodes(hasScrollToNodeAction()).onFirst().performScrollToNode(hasText("Sign up") and hasClickAction())
        press("Sign up")
        awaitRoute(VerifyPhoneNumberScreenDestination.route)
        // The verify screen's SMS is sent in the background, so the test waits for it before
        // reading the code.
        until { AuthRoutes.sms["966561234567"] != null }
        compose.onNode(hasSetTextAction()).performTextReplacement(AuthRoutes.sms.getValue("966561234567"))
        press("Verify")
        // Verification succeeds only once the backend marks the new user active.
        until { AuthRoutes.users.getValue("966561234567").active }
    }

    @Test
    fun aWrongSignUpCodeStaysOnTheVerifyScreenWithAnError() = StartedApp.start(compose) {
        // The user is created in AuthRoutes directly, and the verify screen opens with that user's
        // args, skipping the sign-up form.
        val user = AuthRoutes.addUser("966561234567", "Secret123")
        open(VerifyPhoneNumberScreenDestination.buildRoute(VerifyPhoneNumberArgs("966561234567", user.userId, "Secret123")),
            VerifyPhoneNumberScreenDestination.route)
        until { AuthRoutes.sms["966561234567"] != null }
        compose.onNode(hasSetTextAction()).performTextReplacement("000000")
        press("Verify")
        // This screen reports a wrong code in a toast, not in the layout.
        until { ShadowToast.getTextOfLatestToast() == "Invalid code error" }
        assertEquals(VerifyPhoneNumberScreenDestination.route, route())
    }

    @Test
    fun aForgottenPasswordIsResetWithTheSmsCode() = StartedApp.start(compose) {
        // addUser returns the live record, so its password can be read after the reset.
        val user = AuthRoutes.addUser("966501234567", "Secret123")
        toNumberStep("0501234567")
        // A number with a password goes to the password step rather than OTP.
        awaitRoute(PasswordScreenDestination.route)
        press("Forgot password")
        awaitRoute(ResetPasswordDestination.route)
        // The reset screen sends its code on opening, so the test waits until it exists.
        until { AuthRoutes.sms["966501234567"] != null }
        type("Verification code", AuthRoutes.sms.getValue("966501234567"))
        type("New password", "Newer456A")
        press("Reset password")
        awaitRoute(LoginScreenDestination.route)
        assertEquals("Newer456A", user.password)
    }

    @Test
    fun theSignedInUserChangesThePassword() = StartedApp.start(compose) {
        val user = signIn()
        open(ChangePasswordScreenDestination, ChangePasswordScreenDestination.route)
        type("Current password", "Secret123")
        type("New password", "Newer456A")
        type("Confirm password", "Newer456A")
        press("Submit button")
        // A successful change returns to home. Only then is the stored password checked.
        awaitRoute(HomeScreenDestination.route)
        assertEquals("Newer456A", user.password)
    }

    @Test
    fun theMoreMenuGreetsTheUserAndLogsOut() = StartedApp.start(compose) {
        signIn()
        press("More")
        awaitRoute(SideMenuScreenDestination.route)
        shows("Hello name User")
        press("Logout")
        // The confirm dialog has its own Logout button. The dialog-ancestor matcher tells it from
        // the side menu's row.
        compose.onNode(hasText("Logout") and hasClickAction() and hasAnyAncestor(isDialog())).performClick()
        // Logging out clears the session before HomeActivity is started again.
        until { !SessionV2().hasUser() }
        assertEquals(HomeActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        // The Wear clean-up and LogoutService (with the user's token) are started.
        val services = generateSequence { shadowOf(activity).nextStartedService }.toList()
        assertTrue(services.any { it.component?.className == LogoutWearService::class.java.name })
        // single() also fails if LogoutService was started more than once.
        assertTrue(services.single { it.component?.className == LogoutService::class.java.name }.hasExtra("EXTRA_ACCESS_TOKEN"))
    }

    @Test
    fun theProfileShowsTheUserFromTheServer() = StartedApp.start(compose) {
        signIn()
        press("More")
        awaitRoute(SideMenuScreenDestination.route)
        press("Profile")
        awaitRoute(ProfileScreenDestination.route)
        // The profile must show the server's name for the signed-in number.
        shows("User 966501234567")
    }

    @Test
    fun settingsSwitchTheLanguageAndOpenTheDeleteAccountPage() = StartedApp.start(compose) {
        signIn()
        // The settings route is built by hand, with its argument appended as the path segment
        // "true".
        open(Direction(SettingsScreenDestination.baseRoute + "/true"), SettingsScreenDestination.route)
        press("Delete account")
        press("Confirm")
        awaitRoute(WebViewScreenDestination.route)
        // Back from the web page must land on settings again.
        activity.onBackPressedDispatcher.onBackPressed()
        awaitRoute(SettingsScreenDestination.route)
        press("Other language")
        // finally sets English again even when an assertion fails.
        try {
            assertTrue(AndroidLanguageManager(activity).isArabic())
            // Switching the language restarts through HomeActivity.
            assertEquals(HomeActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        } finally {
            AndroidLanguageManager(activity).setLanguage("en")
        }
    }

    @Test
    fun theDeleteAccountPageGetsTheTokenAndItsSuccessLogsOut() = StartedApp.start(compose) {
        signIn()
        open(DeleteAccountWebViewDestination, DeleteAccountWebViewDestination.route)
        // Fails here if the screen composed no WebView.
        val web = webView()!!
        assertEquals(DELETE_ACCOUNT_URL, shadowOf(web).lastLoadedUrl)
        // Calling the client's callback by hand makes the page count as loaded. The app then runs
        // script that must name deleteUserAccount.
        shadowOf(web).webViewClient.onPageFinished(web, DELETE_ACCOUNT_URL)
        assertTrue(shadowOf(web).lastEvaluatedJavascript.contains("deleteUserAccount"))
        // A page starting at the delete URL plus "success" is the success signal, and it must log
        // the user out.
        shadowOf(web).webViewClient.onPageStarted(web, DELETE_ACCOUNT_URL + "success", null)
        until { !SessionV2().hasUser() }
    }
}
