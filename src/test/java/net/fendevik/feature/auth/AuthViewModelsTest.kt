/*
 * Exercises the auth view models without any UI: events go straight to models resolved from the
 * global Koin container, and BackendStub with its AuthRoutes tables answers requests and records
 * the SMS codes the tests read back. awaitUntil idles the Robolectric main looper every 20 ms and
 * fails with "timed out" after 10 seconds, so a missed state change fails the test at the wait.
 * Several flows chain models in order, such as the register form before the phone-verify model, or
 * the reset-code sender before the password reset.
 */
package net.fendevik.feature.auth

import android.os.Looper
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import androidx.lifecycle.SavedStateHandle
import net.fendevik.core.navigation.entry.ForgotPasswordEntry
import net.fendevik.core.navigation.entry.PasswordLoginEntry
import net.fendevik.core.ui.sharedcomponent.phonenumber.PhoneNumberInfo
import net.fendevik.stubs.AuthRoutes
import net.fendevik.stubs.BackendStub
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.parametersOf
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Pre-auth, OTP and password sign-in, registration with phone check, and password reset, through the auth Koin modules. */
@RunWith(RobolectricTestRunner::class)
class AuthViewModelsTest {

    @Before
    fun setUp() {
        BackendStub.start()
        BackendStub.reset()
    }

    private inline fun <reified T : Any> model(vararg params: Any): T = GlobalContext.get().get { parametersOf(*params) }

    private fun awaitUntil(check: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!check()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /** A code of the same length as [code] that differs from it. */
    private fun otherCode(code: String) = code.map { if (it == '9') '0' else it + 1 }.joinToString("")

    private fun preAuth(mobile: String): PreAuthViewModel = model<PreAuthViewModel>().apply {
        onEvent(UpdatePhoneNumberDataEvent(PhoneNumberInfo(mobile, "sa", true)))
        onEvent(SendOtpEvent)
        awaitUntil { uiState.value.data != null }
    }

    @Test
    fun preAuthSendsAnOtpOnlyToNumbersWithoutAPassword() {
        // A number that already has a password gets an answer marked expired and inactive. A new
        // number gets an active one with 300 remaining and an SMS code on record.
        AuthRoutes.addUser("+966511111111", "secret1")
        val withPassword = preAuth("+966511111111").uiState.value.data!!
        assertTrue(withPassword.isExpired)
        assertFalse(withPassword.isActive)

        val model = preAuth("+966522222222")
        val otp = model.uiState.value.data!!
        assertTrue(otp.isActive)
        assertEquals(300L, otp.remainingMillis)
        assertNotNull(AuthRoutes.sms["+966522222222"])
        // DismissEvent clears the answer from state.
        model.onEvent(DismissEvent)
        assertNull(model.uiState.value.data)
    }

    @Test
    fun otpLoginTakesOnlyASixDigitCodeAndSignsInWithIt() {
        preAuth("+966533333333")
        val model = model<OtpLoginViewModel>()
        model.onEvent(SetPhoneNumberEvent("+966533333333"))
        // Five digits are not a valid code.
        model.onEvent(UpdateOtpEvent("12345"))
        assertFalse(model.uiState3.value.isValidOtp)

        // otherCode raises each digit by one and wraps 9 to 0, so 123459 becomes 234560. A wrong
        // code of the right length then ends in an error and no user.
        model.onEvent(UpdateOtpEvent(otherCode(AuthRoutes.sms["+966533333333"]!!)))
        model.onEvent(BackAction)
        awaitUntil { model.uiState.value.error != null }
        assertNull(model.uiState.value.user)

        model.onEvent(ChangeNumberAction2)
        model.onEvent(UpdateOtpEvent(AuthRoutes.sms["+966533333333"]!!))
        assertTrue(model.uiState3.value.isValidOtp)
        // With the real code the model signs in, and the stub must have seen a request to the JWT
        // token path.
        model.onEvent(BackAction)
        awaitUntil { model.uiState.value.user != null }
        assertEquals(AuthRoutes.users["+966533333333"]!!.userId.toLong(), model.uiState.value.user!!.userId)
        assertTrue(BackendStub.requests.any { it.path == "/v2/auth/jwt/token" })
    }

    @Test
    fun passwordLoginNeedsSixCharactersAndTheRightPassword() {
        val user = AuthRoutes.addUser("+966544444444", "secret1", name = "Sara")
        val model = model<PasswordLoginViewModel>()
        model.onEvent(SetPasswordLoginArgs(PasswordLoginEntry("+966544444444", "sa")))
        // Five characters fail the length rule; wrong12 passes it but is rejected by the stub.
        model.onEvent(UpdatePasswordAction("wrong"))
        assertFalse(model.passwordState.value.isValidPassword)

        model.onEvent(UpdatePasswordAction("wrong12"))
        model.onEvent(LoginSubmitEvent)
        awaitUntil { model.uiState.value.error != null }

        // ResetLoginEvent comes before the retry. The correct password then yields the stub user's
        // id and name with no error left.
        model.onEvent(ResetLoginEvent)
        model.onEvent(UpdatePasswordAction("secret1"))
        model.onEvent(LoginSubmitEvent)
        awaitUntil { model.uiState.value.user != null }
        assertEquals(user.userId.toLong(), model.uiState.value.user!!.userId)
        assertEquals("Sara", model.uiState.value.user!!.userName)
        assertNull(model.uiState.value.error)
    }

    @Test
    fun registrationIsVerifiedByTheSmsCodeAndThenSignsIn() {
        val form = model<RegisterFormViewModel>()
        form.onEvent(UpdateUsername("Omar"))
        form.onEvent(UpdatePasswordEvent("pass123"))
        form.onEvent(UpdatePhoneNumberEvent(PhoneNumberInfo("+966555555555", "sa", true)))
        // Register stays disabled until privacy is accepted, even with name, password and phone
        // filled in.
        assertFalse(form.registerState.value.canRegisterClicked)
        form.onEvent(UpdatePrivacyAcceptance(true))
        assertTrue(form.registerState.value.canRegisterClicked)
        form.onEvent(SubmitRegisterEvent)
        awaitUntil { form.registerState.value.userData != null }
        // The new account starts inactive. The userData timestamp is what the verify model
        // receives as its userId.
        val userId = form.registerState.value.userData!!.timestamp
        assertFalse(AuthRoutes.users["+966555555555"]!!.active)

        val verify = model<RegisterViewModel>(SavedStateHandle(mapOf(
            "userId" to userId, "phoneNumber" to "+966555555555", "password" to "pass123")))
        // Building the verify model with its saved state is enough for it to send the code; the
        // test only waits for isOtpSent.
        awaitUntil { verify.uiState2.value.isOtpSent == true }
        // Three digits are not a valid code.
        verify.onEvent(UpdateOtp2("123"))
        assertFalse(verify.uiState2.value.isValidOtp)
        verify.onEvent(UpdateOtp2(AuthRoutes.sms["+966555555555"]!!))
        // ChangeNumberAction after the real code leads to verification: isVerified becomes true,
        // the stub account turns active, and the signed-in user id equals the registered one.
        verify.onEvent(ChangeNumberAction)
        awaitUntil { verify.uiState.value.user != null }
        assertEquals(true, verify.uiState2.value.isVerified)
        assertTrue(AuthRoutes.users["+966555555555"]!!.active)
        assertEquals(userId, verify.uiState.value.user!!.userId)
    }

    @Test
    fun forgottenPasswordIsResetWithTheSmsCode() {
        AuthRoutes.addUser("+966566666666", "oldpass")
        val send = model<ResetPasswordOtpViewModel>()
        send.handleEvent(SetArgs("+966566666666", "sa"))
        send.handleEvent(CancelClick)
        awaitUntil { send.uiState.value.isOtpSent == true }

        val reset = model<ForgotPasswordViewModel>()
        reset.onEvent(ForgotPasswordArgs(ForgotPasswordEntry("+966566666666", "sa")))
        reset.onEvent(UpdatePassword("newpass"))
        // Two digits keep the reset button disabled, while a wrong code of full length enables it.
        reset.onEvent(UpdateOtp("12"))
        assertFalse(reset.state.value.isResetBtnEnabled)
        val code = AuthRoutes.sms["+966566666666"]!!
        reset.onEvent(UpdateOtp(otherCode(code)))
        assertTrue(reset.state.value.isResetBtnEnabled)
        reset.onEvent(ResetClick)
        awaitUntil { reset.state.value.passwordReset != null }
        // A wrong code gives passwordReset false and leaves the stub's stored password unchanged.
        assertEquals(false, reset.state.value.passwordReset)
        assertEquals("oldpass", AuthRoutes.users["+966566666666"]!!.password)

        reset.onEvent(UpdateOtp(code))
        reset.onEvent(ResetClick)
        awaitUntil { reset.state.value.passwordReset == true }
        assertEquals("newpass", AuthRoutes.users["+966566666666"]!!.password)
    }

    @Test
    fun resendCountdownTicksDownToTheEnd() {
        val model = model<CountdownViewModel>()
        // StartTimer takes seconds: 2 shows as 2000 ms and 00:02, and once the countdown ends both
        // values become null.
        model.onEvent(StartTimer(2))
        awaitUntil { model.uiState.value.timeRemainingMillis == 2000L }
        assertEquals("00:02", model.uiState.value.timeRemaining)
        awaitUntil { model.uiState.value.timeRemainingMillis == null }
        assertNull(model.uiState.value.timeRemaining)
    }

    @Test
    fun aRestartedCountdownStopsTheEarlierOne() {
        val model = model<CountdownViewModel>()
        val seen = CopyOnWriteArrayList<Long?>()
        // Launching on Dispatchers.Unconfined runs the collector in this thread at once, so the
        // current state and every later update are recorded. CopyOnWriteArrayList allows appends
        // from the updating thread while the test reads.
        val watch = CoroutineScope(Dispatchers.Unconfined).launch { model.uiState.collect { seen += it.timeRemainingMillis } }
        model.onEvent(StartTimer(60))
        // The first countdown must be running before the second one starts.
        awaitUntil { model.uiState.value.timeRemainingMillis == 60_000L }
        model.onEvent(StartTimer(2))
        awaitUntil { model.uiState.value.timeRemainingMillis == null }
        watch.cancel()
        // Only the second countdown's ticks follow its start: the first one's 59 s never shows.
        assertEquals(listOf(2_000L, 1_000L, 0L, null), seen.dropWhile { it != 2_000L })
    }
}
