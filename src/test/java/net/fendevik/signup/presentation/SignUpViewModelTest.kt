/*
 * Drives SignUpViewModel through its events against BackendStub and the users kept by AuthRoutes.
 * setUp builds an AuthApiService on the BackendSetting URL and a SignUpUseCase with policy,
 * password, full-name and mobile validators, and sets the ANDROID_ID that AndroidIdProvider reads.
 * fill sends the form events in a fixed order, starting with the country code. The first test
 * checks that failed validation sets per-field errors and sends no request. The second checks one
 * accepted sign-up, what reached the backend and what was stored, and then that submitting the
 * same number again shows the server's message.
 */
package net.fendevik.signup.presentation

import android.os.Looper
import android.provider.Settings
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil
import net.fendevik.application.BackendSetting
import net.fendevik.core.shareddata.remote.AuthApiService
import net.fendevik.core.shareddomain.exceptions.ApiError
import net.fendevik.core.util.AndroidLanguageManager
import net.fendevik.core.util.PhoneNumberHelper
import net.fendevik.core.validation.auth.AuthValidationError
import net.fendevik.core.validation.auth.usecase.FullNameValidator
import net.fendevik.core.validation.auth.usecase.MobileNumberValidator
import net.fendevik.core.validation.auth.usecase.PasswordValidator
import net.fendevik.core.validation.auth.usecase.PolicyValidator
import net.fendevik.signup.domain.usecase.AndroidIdProvider
import net.fendevik.signup.domain.usecase.SignUpUseCase
import net.fendevik.stubs.AuthRoutes
import net.fendevik.stubs.BackendStub
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@RunWith(RobolectricTestRunner::class)
class SignUpViewModelTest {

    private val context = RuntimeEnvironment.getApplication()
    private lateinit var model: SignUpViewModel

    @Before
    fun setUp() {
        BackendStub.start()
        BackendStub.reset()
        // Set before AndroidIdProvider is created from the same context.
        Settings.Secure.putString(context.contentResolver, Settings.Secure.ANDROID_ID, "a1b2c3d4e5f6a7b8c9")
        val api = Retrofit.Builder().baseUrl(BackendSetting.url("https://portal-gateway.example/"))
            .addConverterFactory(GsonConverterFactory.create()).build().create(AuthApiService::class.java)
        val useCase = SignUpUseCase(
            api, PolicyValidator(), PasswordValidator(), FullNameValidator(),
            MobileNumberValidator(PhoneNumberHelper(PhoneNumberUtil.createInstance(context))),
        )
        model = SignUpViewModel(AndroidLanguageManager(context), useCase, AndroidIdProvider(context), null)
    }

    private fun fill(mobile: String, password: String, name: String, accept: Boolean) {
        model.onEvent(SignUpEvent.CountryCodeChanged("966", "+sa"))
        model.onEvent(SignUpEvent.MobileNumberChanged(mobile))
        model.onEvent(SignUpEvent.PasswordChanged(password))
        model.onEvent(SignUpEvent.FullNameChanged(name))
        model.onEvent(SignUpEvent.AcceptPolicy(accept))
    }

    /**
     * Unlike the other polling helpers, this one simply returns after ten seconds without failing,
     * so a timeout shows up in the assertions that follow.
     */
    private fun awaitUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun unacceptedTermsAndInvalidFieldsStopTheSignUp() {
        // The password "abc" and the unaccepted policy are the invalid inputs; the mobile number
        // and name are expected to pass, so their errors stay null.
        fill("0501234567", "abc", "Sara Ali", accept = false)
        model.onEvent(SignUpEvent.SubmitRequested)
        awaitUntil { model.formState.value.policyError != null }

        val form = model.formState.value
        assertEquals(ApiError.Forbidden, form.policyError)
        assertEquals(ApiError.Offline, form.passwordError)
        assertNull(form.mobileNumberError)
        assertNull(form.fullNameError)
        // No request at all, because validation stops the sign-up before any call is made.
        assertTrue(BackendStub.requests.isEmpty())
    }

    @Test
    fun acceptedTermsCreateTheAccountOnce() {
        fill("0501234567", "Secret123", "Sara Ali", accept = true)
        model.onEvent(SignUpEvent.SubmitRequested)
        awaitUntil { model.accountState.value.user != null }

        val user = model.accountState.value.user!!
        // The local number "0501234567" with code 966 is saved as "966501234567", so the leading 0
        // is dropped.
        assertEquals("966501234567", user.username)
        // The new account starts inactive.
        assertFalse(user.active)
        // single fails if /signUp was sent more than once, which backs the "once" in the test
        // name.
        val sent = BackendStub.requests.single { it.path == "/signUp" }.json().asJsonObject
        // The "+sa" given with the code reaches the request body as "SA".
        assertEquals("SA", sent["countryCode"].asString)
        assertEquals("Secret123", AuthRoutes.users["966501234567"]!!.password)
        assertEquals(user.userId, AuthRoutes.users["966501234567"]!!.userId)

        // The same number again is refused, and the server's message is shown.
        model.resetAccountState()
        model.onEvent(SignUpEvent.SubmitRequested)
        awaitUntil { model.accountState.value.error != null }
        // The cast fails the test if the error is of any other kind.
        val error = model.accountState.value.error as AuthValidationError.CustomMessage
        assertEquals("Mobile number is already registered", error.value)
    }
}
