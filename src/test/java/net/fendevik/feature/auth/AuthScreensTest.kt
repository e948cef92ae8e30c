/*
 * Drives the sign-in and sign-up Compose routes under Robolectric, with view models resolved from
 * the global Koin container and calls answered by BackendStub, whose AuthRoutes tables hold the
 * users, SMS codes and JWT lookups the tests read back. Each test builds the needed view model and
 * sometimes primes it through earlier steps, such as sending an OTP or submitting the register
 * form. It then sets the route as content, types and clicks through the semantics tree, and polls
 * view-model state before asserting on the route's callbacks and the stub's records. setUp starts
 * the stub and calls reset on it before every test.
 */
package net.fendevik.feature.auth

import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import android.content.Context
import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import net.fendevik.core.cache.data.local.source.user.UserSource
import net.fendevik.core.navigation.entry.ForgotPasswordEntry
import net.fendevik.core.navigation.entry.OtpLoginEntry
import net.fendevik.core.navigation.entry.PasswordLoginEntry
import net.fendevik.feature.auth.presentation.ui.resetpassword.ResetPasswordRoute
import net.fendevik.core.ui.sharedcomponent.phonenumber.PhoneNumberInfo
import net.fendevik.stubs.AuthRoutes
import net.fendevik.stubs.BackendStub
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.parametersOf
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf

/** The sign-in screens do their jobs against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class AuthScreensTest {

    @get:Rule
    val compose = createComposeRule()

    private val context: Context = ApplicationProvider.getApplicationContext()

    @Before
    fun setUp() {
        BackendStub.start()
        BackendStub.reset()
    }

    /**
     * Resolves T from the global Koin container, passing params as injection parameters. A bare
     * model() used as an argument, as in countdownViewModel = model(), infers T from the parameter
     * it fills.
     */
    private inline fun <reified T : Any> model(vararg params: Any): T = GlobalContext.get().get { parametersOf(*params) }

    /**
     * Polls check for up to 10 seconds, idling the Robolectric main looper and sleeping 20 ms
     * between tries so work posted to the main thread can run. On timeout it returns without
     * failing, so the assertion that follows reports the problem.
     */
    private fun awaitUntil(check: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!check() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /**
     * Matches only nodes that carry both the label's text and a click action; performClick fails
     * if no node, or more than one node, matches.
     */
    private fun click(label: Int) =
        compose.onNode(hasText(context.getString(label)) and hasClickAction()).performClick()

    @Test
    fun otpScreenSignsInWithTheSmsCode() {
        // Sending an OTP through the pre-auth model first makes the stub record an SMS code for
        // the number, which the screen is then given.
        val preAuth = model<PreAuthViewModel>()
        preAuth.onEvent(UpdatePhoneNumberDataEvent(PhoneNumberInfo("+966599999999", "sa", true)))
        preAuth.onEvent(SendOtpEvent)
        awaitUntil { preAuth.uiState.value.data != null }
        val model = model<OtpLoginViewModel>()
        var loggedIn = false
        compose.setContent {
            OtpLoginRoute(
                args = OtpLoginEntry("+966599999999", 300),
                viewModel = model,
                countdownViewModel = model(),
                onLoggedIn = { loggedIn = true },
            )
        }
        // Types the code the stub recorded for this number into the only editable field.
        compose.onNode(hasSetTextAction()).performTextInput(AuthRoutes.sms["+966599999999"]!!)
        click(R.string.continueButton)
        awaitUntil { model.uiState.value.user != null }
        compose.waitForIdle()
        assertTrue(loggedIn)
        // The signed-in user's id must equal the stub user's id widened to Long.
        assertEquals(AuthRoutes.users["+966599999999"]!!.userId.toLong(), model.uiState.value.user!!.userId)
    }

    @Test
    fun verifyPhoneScreenActivatesTheNewAccount() {
        val form = model<RegisterFormViewModel>()
        form.onEvent(UpdateUsername("Huda"))
        form.onEvent(UpdatePasswordEvent("pass123"))
        form.onEvent(UpdatePhoneNumberEvent(PhoneNumberInfo("+966500000001", "sa", true)))
        form.onEvent(UpdatePrivacyAcceptance(true))
        form.onEvent(SubmitRegisterEvent)
        awaitUntil { form.registerState.value.userData != null }
        // The register form's result supplies the userId saved-state entry from its timestamp
        // field, alongside the phone number and password for the verify step.
        val verify = model<RegisterViewModel>(SavedStateHandle(mapOf(
            "userId" to form.registerState.value.userData!!.timestamp, "phoneNumber" to "+966500000001", "password" to "pass123")))
        var loggedIn = false
        compose.setContent {
            VerifyPhoneNumberRoute(registerViewModel = verify, countdownViewModel = model(), onLoggedIn = { loggedIn = true })
        }
        // The condition idles the main looper on each check, so main-thread work keeps running
        // while waiting for the stub to record a code for the number.
        compose.waitUntil(10_000) { shadowOf(Looper.getMainLooper()).idle(); AuthRoutes.sms["+966500000001"] != null }
        compose.onNode(hasSetTextAction()).performTextInput(AuthRoutes.sms["+966500000001"]!!)
        click(AuthStrings.resendButton)
        awaitUntil { verify.uiState.value.user != null }
        compose.waitForIdle()
        assertTrue(loggedIn)
        // Verification must leave the stub's account flagged active.
        assertTrue(AuthRoutes.users["+966500000001"]!!.active)
    }

    /**
     * fetchSemanticsNodes returns an empty list when nothing matches, so this can be polled
     * without throwing.
     */
    private fun shown(text: String) = compose.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty()

    /**
     * Sets PasswordLoginRoute as content for mobile in country sa and returns its view model. The
     * reset view model and the callbacks are parameters so a test can watch the forgot-password
     * path.
     */
    private fun passwordScreen(mobile: String, reset: ResetPasswordOtpViewModel = model(), onLoggedIn: () -> Unit = {},
                               forgot: (String, String) -> Unit = { _, _ -> }): PasswordLoginViewModel {
        val model = model<PasswordLoginViewModel>()
        compose.setContent {
            PasswordLoginRoute(args = PasswordLoginEntry(mobile, "sa"), viewModel = model, resetViewModel = reset,
                onLoggedIn = onLoggedIn, forgotPasswordRequested = forgot)
        }
        return model
    }

    @Test
    fun passwordScreenSignsInAndTheSessionHoldsTheToken() {
        val user = AuthRoutes.addUser("+966577777777", "secret1")
        var loggedIn = false
        val model = passwordScreen("+966577777777", onLoggedIn = { loggedIn = true })
        compose.onNode(hasSetTextAction()).performTextInput("secret1")
        click(AuthStrings.resetPasswordTitle)
        awaitUntil { model.uiState.value.user != null }
        compose.waitForIdle()
        assertTrue(loggedIn)
        val session = GlobalContext.get().get<UserSource>()
        // Signing in must store both tokens in UserSource: a non-blank access token, and a JWT
        // that the stub maps back to the same user that was added.
        assertTrue(runBlocking { session.observeAccessToken().first() }!!.accessToken.isNotBlank())
        assertEquals(user, AuthRoutes.jwtUser(runBlocking { session.observeJwtToken().first() }!!.jwtToken))
    }

    @Test
    fun passwordScreenShowsTheErrorForAWrongPassword() {
        AuthRoutes.addUser("+966588888888", "secret1")
        var loggedIn = false
        val model = passwordScreen("+966588888888", onLoggedIn = { loggedIn = true })
        compose.onNode(hasSetTextAction()).performTextInput("wrong12")
        click(AuthStrings.resetPasswordTitle)
        awaitUntil { model.uiState.value.error != null }
        // Waits first for the error in state, then until its message text is on screen, idling the
        // looper on each check.
        compose.waitUntil(10_000) { shadowOf(Looper.getMainLooper()).idle(); shown(model.uiState.value.error!!.message!!) }
        assertFalse(loggedIn)
    }

    @Test
    fun forgotPasswordSendsTheResetCodeAndOpensTheResetStep() {
        AuthRoutes.addUser("+966599999990", "secret1")
        var requested: Pair<String, String>? = null
        val reset = model<ResetPasswordOtpViewModel>()
        passwordScreen("+966599999990", reset, forgot = { phone, country -> requested = phone to country })
        click(AuthStrings.privacyText)
        awaitUntil { reset.uiState.value.isOtpSent == true }
        compose.waitForIdle()
        // The forgot callback must receive the phone and the country code sa from the entry, and
        // the stub must hold a reset code for the number.
        assertEquals("+966599999990" to "sa", requested)
        assertNotNull(AuthRoutes.sms["+966599999990"])
    }

    @Test
    fun resetPasswordScreenSetsTheNewPassword() {
        AuthRoutes.addUser("+966599999991", "oldpass")
        val send = model<ResetPasswordOtpViewModel>()
        // The reset code is sent before the screen opens, by sending SetArgs then CancelClick to
        // the OTP model and waiting for isOtpSent.
        send.handleEvent(SetArgs("+966599999991", "sa"))
        send.handleEvent(CancelClick)
        awaitUntil { send.uiState.value.isOtpSent == true }
        var reseted: Pair<String, String>? = null
        val model = model<ForgotPasswordViewModel>()
        compose.setContent {
            ResetPasswordRoute(entry = ForgotPasswordEntry("+966599999991", "sa"), viewModel = model,
                onPasswordReseted = { phone, country -> reseted = phone to country })
        }
        // The screen's first editable field takes the code and the second takes the new password,
        // in that order.
        compose.onAllNodes(hasSetTextAction())[0].performTextInput(AuthRoutes.sms["+966599999991"]!!)
        compose.onAllNodes(hasSetTextAction())[1].performTextInput("newpass")
        click(AuthStrings.resetPasswordTitle)
        awaitUntil { model.state.value.passwordReset == true }
        compose.waitForIdle()
        assertEquals("+966599999991" to "sa", reseted)
        // The stub user's stored password must now be the new one.
        assertEquals("newpass", AuthRoutes.users["+966599999991"]!!.password)
    }

    @Test
    fun preAuthContinuesWithTheNumberInThePickedCountry() {
        val model = model<PreAuthViewModel>()
        var otpSentTo: String? = null
        compose.setContent {
            PreAuthRoute(viewModel = model, loginOtp = { phone, _ -> otpSentTo = phone }, loginPassword = { _, _ -> }, onRegisterClicked = {})
        }
        // Types only the local part, then switches country by tapping the +966 label, searching in
        // the last text field and tapping the United Arab Emirates entry.
        compose.onNode(hasSetTextAction()).performTextInput("501234567")
        compose.onNodeWithText("+966", substring = true).performClick()
        compose.onAllNodes(hasSetTextAction()).onLast().performTextInput("Emirates")
        compose.onNodeWithText(context.getString(R.string.united_arab_emirates), substring = true).performClick()
        click(AuthStrings.signupTitle)
        awaitUntil { model.uiState.value.data != null }
        compose.waitForIdle()
        // The loginOtp callback gets the picked code joined to the typed digits: +971 and
        // 501234567 give +971501234567.
        assertEquals("+971501234567", otpSentTo)
    }

    /**
     * Robolectric sizes this test's screen at 400dp by 900dp.
     */
    @Test
    @Config(qualifiers = "w400dp-h900dp")
    fun registerFormSignsUpTheTypedNumber() {
        val model = model<RegisterFormViewModel>()
        var registered: String? = null
        compose.setContent {
            RegisterRoute(onRegister = { phone, _, _ -> registered = phone }, onTermsAndConditionsClicked = { _, _ -> }, viewModel = model)
        }
        // Editable fields are taken in screen order: phone, password, then name. The single
        // toggleable node is ticked before register is clicked.
        val fields = compose.onAllNodes(hasSetTextAction())
        fields[0].performTextInput("500000002")
        fields[1].performTextInput("pass123")
        fields[2].performTextInput("Laila")
        compose.onNode(isToggleable()).performClick()
        click(R.string.register)
        awaitUntil { model.registerState.value.userData != null }
        compose.waitForIdle()
        // The typed 500000002 reaches onRegister with the +966 prefix, and the stub stores the
        // password given.
        assertEquals("+966500000002", registered)
        assertEquals("pass123", AuthRoutes.users["+966500000002"]!!.password)
    }
}
