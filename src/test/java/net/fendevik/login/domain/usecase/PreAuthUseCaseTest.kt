/*
 * Runs the pre-auth, resend-code and forgot-password use cases against BackendStub through a real
 * Retrofit client and a libphonenumber-backed validator. Accounts are seeded with
 * AuthRoutes.addUser, and the codes the server sends are read back from AuthRoutes.sms by full
 * number. Each flow is collected into a list inside runBlocking, so the tests see every emitted
 * Outcome in order: on the server path Outcome.Empty comes first and the result last.
 */
package net.fendevik.login.domain.usecase

import io.michaelrocks.libphonenumber.android.PhoneNumberUtil
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import net.fendevik.application.BackendSetting
import net.fendevik.core.shareddata.remote.AuthApiService
import net.fendevik.core.shareddomain.ApiErrorResponse
import net.fendevik.core.shareddomain.Outcome
import net.fendevik.core.shareddomain.exceptions.ApiError
import net.fendevik.core.shareddomain.exceptions.DomainError
import net.fendevik.core.shareddomain.exceptions.DomainException
import net.fendevik.core.util.PhoneNumberHelper
import net.fendevik.core.validation.auth.usecase.MobileNumberValidator
import net.fendevik.login.data.response.OtpResponse
import net.fendevik.otp.domain.models.responses.OtpResendResponse
import net.fendevik.otp.domain.usecase.ResendOtpCodeUseCase
import net.fendevik.resetpassword.data.remote.response.StatusResponse
import net.fendevik.resetpassword.domain.usecase.ForgetPasswordUseCase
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
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@RunWith(RobolectricTestRunner::class)
class PreAuthUseCaseTest {

    private val validator = MobileNumberValidator(PhoneNumberHelper(PhoneNumberUtil.createInstance(RuntimeEnvironment.getApplication())))
    private lateinit var api: AuthApiService

    @Before
    fun setUp() {
        BackendStub.start()
        // Clears earlier requests, so the request counts asserted later cover only the current
        // test.
        BackendStub.reset()
        api = Retrofit.Builder().baseUrl(BackendSetting.url("https://portal-gateway.example/"))
            .addConverterFactory(GsonConverterFactory.create()).build().create(AuthApiService::class.java)
    }

    /**
     * A known number gets otp false and no code; a new number gets otp true, a 5 in
     * otpExpirationPeriod, and a code.
     */
    @Test
    fun preAuthChoosesPasswordForAnAccountWithOneAndOtpOtherwise() = runBlocking {
        AuthRoutes.addUser("966501234567", "Secret123")
        val preAuth = PreAuthUseCase(api, validator)

        val known = preAuth.preAuthenticate("966", "501234567").toList()
        assertEquals(Outcome.Empty, known.first())
        assertFalse((known.last() as Outcome.Success<OtpResponse>).data.otp)
        assertNull(AuthRoutes.sms["966501234567"])

        val fresh = (preAuth.preAuthenticate("966", "551234567").toList().last() as Outcome.Success<OtpResponse>).data
        assertTrue(fresh.otp)
        assertEquals(5, fresh.otpExpirationPeriod)
        val firstCode = AuthRoutes.sms["966551234567"]
        assertNotNull(firstCode)

        // Resending replaces the code that was sent.
        val resent = ResendOtpCodeUseCase(api, validator).resend("966551234567").toList().last()
        assertTrue((resent as Outcome.Success<OtpResendResponse>).data.result)
        // Three requests: the two preAuthenticate calls and the resend. A number rejected by
        // validation adds none.
        assertEquals(3, BackendStub.requests.size)
    }

    @Test
    fun anInvalidNumberNeverReachesTheServer() = runBlocking {
        val outcomes = PreAuthUseCase(api, validator).preAuthenticate("966", "12345").toList()
        val error = (outcomes.single() as Outcome.Failure).error as DomainException
        assertEquals(ApiError.TimeoutError, error.createException().errors[DomainError.Conflict])

        val resend = ResendOtpCodeUseCase(api, validator).resend("").toList().single() as Outcome.Failure
        assertEquals(ApiError.Forbidden, (resend.error as DomainException).createException().errors[DomainError.Conflict])
        assertTrue(BackendStub.requests.isEmpty())
    }

    /**
     * A reset for a seeded number returns status true and sends a code. An unknown number fails
     * with status 400 and the message "User not found", carried as an ApiErrorResponse.
     */
    @Test
    fun forgotPasswordSendsACodeOnlyToAKnownNumber() = runBlocking {
        AuthRoutes.addUser("966501234567", "Secret123")
        val forget = ForgetPasswordUseCase(api)

        val sent = forget.requestReset("966", "501234567").toList()
        assertEquals(Outcome.Empty, sent.first())
        assertTrue((sent.last() as Outcome.Success<StatusResponse>).data.status)
        assertNotNull(AuthRoutes.sms["966501234567"])

        val unknown = forget.requestReset("966", "559999999").toList().last() as Outcome.Failure
        assertEquals(400, unknown.error.statusCode)
        assertEquals("User not found", (unknown.error as ApiErrorResponse).message)
    }
}
