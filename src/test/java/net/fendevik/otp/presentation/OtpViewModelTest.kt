/*
 * Signs in through OtpViewModel, using OtpLoginUseCase and ResendOtpCodeUseCase built from an
 * AuthTestGraph whose API, session, validators and tracker the test also reads. Pre-authentication
 * runs first, so the backend issues an SMS code for the number. The test then sends OtpEvents in
 * the order a screen would: the mobile number, the typed code, then the login click.
 * graph.awaitUntil polls the form state after each login. tearDown closes the graph after every
 * test.
 */
package net.fendevik.otp.presentation

import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import net.fendevik.core.util.DefaultDispatchersImpl
import net.fendevik.core.validation.auth.AuthValidationError
import net.fendevik.core.validation.auth.usecase.OtpValidator
import net.fendevik.login.AuthTestGraph
import net.fendevik.login.domain.usecase.PreAuthUseCase
import net.fendevik.otp.domain.usecase.OtpLoginUseCase
import net.fendevik.otp.domain.usecase.ResendOtpCodeUseCase
import net.fendevik.stubs.AuthRoutes
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class OtpViewModelTest {

    private lateinit var graph: AuthTestGraph
    private lateinit var model: OtpViewModel

    @Before
    fun setUp() {
        graph = AuthTestGraph()
        val otpLogin = OtpLoginUseCase(
            graph.api, graph.config, graph.loadUser, graph.mobileValidator, OtpValidator(), graph.session,
            graph.deviceToken, graph.tracker,
        )
        model = OtpViewModel(otpLogin, ResendOtpCodeUseCase(graph.api, graph.mobileValidator), DefaultDispatchersImpl())
    }

    @After
    fun tearDown() = graph.close()

    @Test
    fun theCodeSentBySmsSignsInAndAWrongCodeIsRefused() {
        // toList collects the whole pre-auth flow inside runBlocking, so the code is on record
        // before it is read. getValue throws if no code was sent to the joined number
        // 966551234567.
        runBlocking { PreAuthUseCase(graph.api, graph.mobileValidator).preAuthenticate("966", "551234567").toList() }
        val code = AuthRoutes.sms.getValue("966551234567")
        model.onEvent(OtpEvent.ReceivedMobileNumber("966551234567"))

        // The wrong code is chosen so that it can never equal the code that was sent.
        val wrong = if (code == "111111") "222222" else "111111"
        model.onEvent(OtpEvent.OtpCodeChanged(wrong))
        model.onEvent(OtpEvent.LoginClicked)
        // A rejected code ends with isSuccessful false and the InvalidValue error, not a crash or
        // a hang.
        graph.awaitUntil { model.formState.value.isSuccessful == false }
        assertEquals(AuthValidationError.InvalidValue, model.formState.value.error)

        model.onEvent(OtpEvent.OtpCodeChanged(code))
        model.onEvent(OtpEvent.LoginClicked)
        graph.awaitUntil { model.formState.value.isSuccessful == true }

        assertEquals(true, model.formState.value.isSuccessful)
        // A successful login stores the phone number and a non-empty access token in the shared
        // session.
        assertEquals("966551234567", graph.session.getUserPhone())
        assertTrue(graph.session.getAccessToken().isNotEmpty())
    }
}
