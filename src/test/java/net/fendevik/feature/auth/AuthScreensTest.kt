package net.fendevik.feature.auth

import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import android.content.Context
import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import net.fendevik.core.navigation.entry.OtpLoginEntry
import net.fendevik.core.ui.sharedcomponent.phonenumber.PhoneNumberInfo
import net.fendevik.stubs.AuthRoutes
import net.fendevik.stubs.BackendStub
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.parametersOf
import org.robolectric.RobolectricTestRunner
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

    private inline fun <reified T : Any> model(vararg params: Any): T = GlobalContext.get().get { parametersOf(*params) }

    private fun awaitUntil(check: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!check() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    private fun click(label: Int) =
        compose.onNode(hasText(context.getString(label)) and hasClickAction()).performClick()

    @Test
    fun otpScreenSignsInWithTheSmsCode() {
        val preAuth = model<ResetPasswordViewModel3>()
        preAuth.onEvent(UpdatePhoneNumberDataEvent(PhoneNumberInfo("+966599999999", "sa", true)))
        preAuth.onEvent(SendOtpEvent)
        awaitUntil { preAuth.uiState.value.data != null }
        val model = model<LoginViewModel2>()
        var loggedIn = false
        compose.setContent {
            OtpLoginRoute(
                args = OtpLoginEntry("+966599999999", 300),
                viewModel = model,
                countdownViewModel = model(),
                onLoggedIn = { loggedIn = true },
            )
        }
        compose.onNode(hasSetTextAction()).performTextInput(AuthRoutes.sms["+966599999999"]!!)
        click(R.string.continueButton)
        awaitUntil { model.uiState.value.user != null }
        compose.waitForIdle()
        assertTrue(loggedIn)
        assertEquals(AuthRoutes.users["+966599999999"]!!.userId.toLong(), model.uiState.value.user!!.userId)
    }

    @Test
    fun verifyPhoneScreenActivatesTheNewAccount() {
        val form = model<RegisterViewModel2>()
        form.onEvent(UpdateUsername("Huda"))
        form.onEvent(UpdatePasswordEvent("pass123"))
        form.onEvent(UpdatePhoneNumberEvent(PhoneNumberInfo("+966500000001", "sa", true)))
        form.onEvent(UpdatePrivacyAcceptance(true))
        form.onEvent(SubmitRegisterEvent)
        awaitUntil { form.registerState.value.userData != null }
        val verify = model<RegisterViewModel>(SavedStateHandle(mapOf(
            "userId" to form.registerState.value.userData!!.timestamp, "phoneNumber" to "+966500000001", "password" to "pass123")))
        var loggedIn = false
        compose.setContent {
            VerifyPhoneNumberRoute(registerViewModel = verify, countdownViewModel = model(), onLoggedIn = { loggedIn = true })
        }
        compose.waitUntil(10_000) { AuthRoutes.sms["+966500000001"] != null }
        compose.onNode(hasSetTextAction()).performTextInput(AuthRoutes.sms["+966500000001"]!!)
        click(AuthStrings.resendButton)
        awaitUntil { verify.uiState.value.user != null }
        compose.waitForIdle()
        assertTrue(loggedIn)
        assertTrue(AuthRoutes.users["+966500000001"]!!.active)
    }
}
