/*
 * Runs phone verification for an account that has just signed up and is not yet active, using the
 * api and login use case from AuthTestGraph. startSendPassCode makes AuthRoutes record a code for
 * the mobile number. A wrong code leaves the account inactive; the right one activates it, signs
 * the user in and puts the user id in the session. The final count expects exactly two
 * USER_REGISTRATION_COMPLETED events in graph.events.
 */
package net.fendevik.smsverification.presentation

import net.fendevik.core.flagvent.domain.data.events.EventKey
import net.fendevik.login.AuthTestGraph
import net.fendevik.smsverification.domain.usecase.SMSVerificationUseCase
import net.fendevik.smsverification.domain.usecase.SendPassCodeUseCase
import net.fendevik.stubs.AuthRoutes
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class VerifyPhoneNumberViewModelTest {

    private lateinit var graph: AuthTestGraph
    private lateinit var model: VerifyPhoneNumberViewModel

    @Before
    fun setUp() {
        graph = AuthTestGraph()
        // The verification use case gets graph.login, the login use case the test later checks
        // through graph.session.
        model = VerifyPhoneNumberViewModel(SendPassCodeUseCase(graph.api), SMSVerificationUseCase(graph.api, graph.login))
    }

    @After
    fun tearDown() = graph.close()

    @Test
    fun thePassCodeActivatesTheNewAccountAndSignsIn() {
        // An account just signed up, not yet active.
        val user = AuthRoutes.User(5001, "966501234567", "Sara Ali", "Secret123", false)
        // The routes keep this same User object, so its active flag, read later in the test, shows
        // what verification changed.
        AuthRoutes.users[user.mobile] = user

        model.startSendPassCode(user.userId)
        graph.awaitUntil { model.sendState.value.isSuccessful != null }
        assertEquals(true, model.sendState.value.isSuccessful)
        // getValue throws if no code was recorded for the number.
        val code = AuthRoutes.sms.getValue(user.mobile)

        // Reversing the code and adding "9" gives a string one character longer than the code, so
        // it never matches; for example "1234" becomes "43219".
        model.verifySMSCode(code.reversed() + "9", user.userId, user.mobile, "Secret123")
        graph.awaitUntil { model.verifyState.value.isSuccessful != null }
        assertEquals(false, model.verifyState.value.isSuccessful)
        assertFalse(user.active)

        model.verifySMSCode(code, user.userId, user.mobile, "Secret123")
        // Waits for true specifically, because the state still holds false from the failed
        // attempt.
        graph.awaitUntil { model.verifyState.value.isSuccessful == true }
        assertTrue(user.active)
        // The session stores the user id as a string.
        assertEquals(user.userId.toString(), graph.session.getUserId())
        assertEquals(2, graph.events.count { it.name == EventKey.USER_REGISTRATION_COMPLETED })
    }
}
