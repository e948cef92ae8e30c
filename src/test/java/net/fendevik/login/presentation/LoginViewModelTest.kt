/*
 * Runs LoginViewModel through a refused and then an accepted password sign-in. Each test gets its
 * own AuthTestGraph, which setUp creates and tearDown closes. Input goes in through handleEvent.
 * Each submit is followed by graph.awaitUntil on the state flow, because the result arrives
 * asynchronously.
 */
package net.fendevik.login.presentation

import net.fendevik.core.validation.auth.AuthValidationError
import net.fendevik.login.AuthTestGraph
import net.fendevik.login.domain.usecase.PreAuthUseCase
import net.fendevik.stubs.AuthRoutes
import net.fendevik.stubs.BackendStub
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LoginViewModelTest {

    private lateinit var graph: AuthTestGraph
    private lateinit var model: LoginViewModel

    @Before
    fun setUp() {
        graph = AuthTestGraph()
        model = LoginViewModel(PreAuthUseCase(graph.api, graph.mobileValidator), graph.login)
    }

    @After
    fun tearDown() = graph.close()

    @Test
    fun passwordSignInSavesTheSessionAndAWrongPasswordIsRefused() {
        val user = AuthRoutes.addUser("966501234567", "Secret123", "Sara Ali")
        model.handleEvent(LoginEvent.CountryCodeChanged("966"))
        model.handleEvent(LoginEvent.MobileNumberChanged("0501234567"))

        model.handleEvent(LoginEvent.PasswordChanged("Wrong999"))
        model.handleEvent(LoginEvent.SubmitPasswordLogin())
        graph.awaitUntil { model.loginStateFlow.value.error != null }
        assertEquals(AuthValidationError.InvalidValue, model.loginStateFlow.value.error)
        // A refused password saves no session.
        assertFalse(graph.session.hasUser())

        // The country code and number set earlier still hold; only the password changes.
        model.handleEvent(LoginEvent.PasswordChanged("Secret123"))
        model.handleEvent(LoginEvent.SubmitPasswordLogin())
        graph.awaitUntil { model.loginStateFlow.value.isSuccessful }

        assertTrue(model.loginStateFlow.value.isSuccessful)
        assertEquals(user.userId.toString(), graph.session.getUserId())
        // The stored phone is "966" joined to "0501234567" with that number's leading zero
        // dropped.
        assertEquals("966501234567", graph.session.getUserPhone())
        val sent = BackendStub.requests.last { it.path == "/requestAccessToken" }.body
        // The body is URL-decoded before the check, since it is sent URL-encoded.
        assertTrue(java.net.URLDecoder.decode(sent, "UTF-8").contains("client=" + graph.config.siteName))
        // There is one entry after both attempts, so the refused attempt adds none.
        assertEquals(1, graph.events.size)
    }
}
