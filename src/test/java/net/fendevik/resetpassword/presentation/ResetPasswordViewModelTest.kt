/*
 * Tests the reset-password view model over AuthTestGraph, which supplies the api, login, session
 * and an awaitUntil helper; each test gets a new graph and model, and the graph is closed
 * afterwards. The main test requests an SMS code and reads it from the stub. It then tries a wrong
 * code and the right one, checking the stored password and the signed-in user id.
 */
package net.fendevik.resetpassword.presentation

import net.fendevik.core.validation.auth.AuthValidationError
import net.fendevik.core.validation.auth.usecase.DataValidator
import net.fendevik.core.validation.auth.usecase.PasswordValidator
import net.fendevik.login.AuthTestGraph
import net.fendevik.resetpassword.domain.usecase.ForgetPasswordUseCase
import net.fendevik.resetpassword.domain.usecase.ResetPasswordUseCase
import net.fendevik.stubs.AuthRoutes
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ResetPasswordViewModelTest {

    private lateinit var graph: AuthTestGraph
    private lateinit var model: ResetPasswordViewModel

    @Before
    fun setUp() {
        graph = AuthTestGraph()
        model = ResetPasswordViewModel(
            ForgetPasswordUseCase(graph.api),
            ResetPasswordUseCase(graph.api, graph.login, PasswordValidator(), DataValidator()),
        )
    }

    @After
    fun tearDown() = graph.close()

    @Test
    fun theSmsCodeSetsTheNewPasswordAndSignsIn() {
        val user = AuthRoutes.addUser("966501234567", "OldSecret1")
        model.sendSMSCode("966", "501234567")
        graph.awaitUntil { model.forgetPasswordState.value.isSuccessful != null }
        assertEquals(true, model.forgetPasswordState.value.isSuccessful)
        // getValue throws if no code was stored for the number, so a request that never reached
        // the stub fails here.
        val code = AuthRoutes.sms.getValue("966501234567")

        // A code that was not sent leaves the password as it was.
        model.resetPassword("966", "966501234567", "NewSecret1", code.reversed() + "9")
        graph.awaitUntil { model.resetPasswordState.value.isSuccessful != null }
        assertEquals(false, model.resetPasswordState.value.isSuccessful)
        assertEquals("OldSecret1", user.password)

        model.resetPassword("966", "966501234567", "NewSecret1", code)
        // Waits for true rather than non-null, because the failed attempt already left
        // isSuccessful at false.
        graph.awaitUntil { model.resetPasswordState.value.isSuccessful == true }
        assertEquals("NewSecret1", user.password)
        // The session holding the stub user's id shows the reset also signed the user in.
        assertEquals(user.userId.toString(), graph.session.getUserId())
    }

    @Test
    fun aResetTheServerRefusesShowsTheServersMessage() {
        model.resetPassword("966", "966509999999", "NewSecret1", "123456")
        graph.awaitUntil { model.resetPasswordState.value.error != null }
        assertEquals("User not found", (model.resetPasswordState.value.error as AuthValidationError.CustomMessage).value)
    }
}
