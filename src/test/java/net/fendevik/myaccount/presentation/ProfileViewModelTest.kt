/*
 * Checks that the profile state ProfileViewModel exposes follows the user record that AuthRoutes
 * holds behind BackendStub. Each test logs in through the login flow of AuthTestGraph and builds
 * the view model from the graph's session and loadUser. It then changes the server side, either
 * renaming the user or resetting BackendStub so the token is unknown, and calls loadProfile.
 * Finally it polls with graph.awaitUntil until the state shows the reload. setUp gives each test a
 * fresh graph, and tearDown closes it.
 */
package net.fendevik.myaccount.presentation

import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import net.fendevik.core.shareddomain.exceptions.ApiError
import net.fendevik.login.AuthTestGraph
import net.fendevik.stubs.AuthRoutes
import net.fendevik.stubs.BackendStub
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The profile screen's user through ProfileViewModel and LoadUserUseCase, against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class ProfileViewModelTest {

    /**
     * Rebuilt before every test, so no session or login state carries from one test to the next.
     */
    private lateinit var graph: AuthTestGraph

    @Before
    fun setUp() {
        graph = AuthTestGraph()
    }

    @After
    fun tearDown() = graph.close()

    @Test
    fun theProfileShowsTheUserAsTheServerNowHoldsIt() {
        val user = AuthRoutes.addUser("966501234567", "Secret123", name = "Sara")
        // toList drains the whole login flow, so the session holds the user before the view model
        // exists; the assertion two lines down reads the name without waiting and depends on this.
        runBlocking { graph.login.login("966501234567", "Secret123").toList() }
        val model = ProfileViewModel(graph.session, graph.loadUser)
        assertEquals("Sara", model.profileState.value.name)

        // Changing the returned record changes what the server answers next, while the session
        // still holds the old name.
        user.name = "Sara Ali"
        model.loadProfile()
        // loadProfile completes asynchronously, so the test polls for the new name instead of
        // asserting at once.
        graph.awaitUntil { model.profileState.value.name == "Sara Ali" }

        assertEquals("Sara Ali", model.profileState.value.name)
        assertEquals("966501234567", model.profileState.value.phone)
    }

    @Test
    fun aRefusedRefreshKeepsTheCachedUserAndShowsTheError() {
        AuthRoutes.addUser("966501234567", "Secret123", name = "Sara")
        runBlocking { graph.login.login("966501234567", "Secret123").toList() }
        val model = ProfileViewModel(graph.session, graph.loadUser)
        // The server forgets the session's token.
        BackendStub.reset()

        // After the reset the profile request is refused, and the state must keep its cached name
        // and phone while gaining only an error.
        model.loadProfile()
        graph.awaitUntil { model.profileState.value.error != null }

        // The cast fails the test if the error is any ApiError other than NetWorkError.
        assertEquals(401, (model.profileState.value.error as ApiError.NetWorkError).httpCode)
        assertEquals("Sara", model.profileState.value.name)
        assertTrue(model.profileState.value.phone.isNotEmpty())
    }
}
