/*
 * Runs one signed-in user through the change-password view model against BackendStub. The user is
 * added to AuthRoutes and logged in first. Three change attempts follow: a new password equal to
 * the current one is refused locally, a wrong current password returns the server's error text,
 * and a correct change updates the stored user's password. Logging out then empties the session.
 * The view model is built from real use cases that share the graph's session and API, and the
 * graph is closed after each test.
 */
package net.fendevik.changepassword.presentation

import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import java.io.File
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import net.fendevik.changepassword.domain.usecases.ChangePasswordUseCase
import net.fendevik.changepassword.domain.usecases.PasswordValidator
import net.fendevik.core.util.DSPreferencesImpl
import net.fendevik.login.AuthTestGraph
import net.fendevik.sidemenu.domain.usecases.LogoutUseCase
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
class ChangePasswordViewModelTest {

    private lateinit var graph: AuthTestGraph
    private lateinit var model: ChangePasswordViewModel

    @Before
    fun setUp() {
        graph = AuthTestGraph()
        // LogoutUseCase needs a preferences store, so one is backed by a file under the
        // Robolectric app's files directory.
        val prefs = DSPreferencesImpl(PreferenceDataStoreFactory.create {
            File(graph.context.filesDir, "change-password-test.preferences_pb")
        })
        model = ChangePasswordViewModel(
            ChangePasswordUseCase(graph.session, graph.api),
            LogoutUseCase(graph.context, graph.session, prefs),
            PasswordValidator(graph.context),
        )
    }

    @After
    fun tearDown() = graph.close()

    @Test
    fun theSignedInUserChangesThePasswordThenLogsOut() {
        val user = AuthRoutes.addUser("966501234567", "OldSecret1")
        runBlocking { graph.login.login("966501234567", "OldSecret1").toList() }
        // The login has already sent its own requests, so the log is emptied here. That keeps the
        // isEmpty check below about the change call alone.
        BackendStub.requests.clear()

        // A new password equal to the current one never reaches the server.
        model.changePassword("OldSecret1", "OldSecret1", "OldSecret1")
        assertTrue(model.state.value.passwordErrors.isCurrPassSameAsNew)
        assertTrue(BackendStub.requests.isEmpty())

        model.changePassword("Wrong0000", "NewSecret1", "NewSecret1")
        // changePassword returns before the server answers, so the test polls the state until the
        // error text arrives.
        graph.awaitUntil { model.state.value.responseErr != null }
        assertEquals("Old password is incorrect", model.state.value.responseErr)

        model.changePassword("OldSecret1", "NewSecret1", "NewSecret1")
        graph.awaitUntil { model.state.value.isSuccessful }
        // The AuthRoutes user returned by addUser is read again here, so the new password must
        // have been written into that same object.
        assertEquals("NewSecret1", user.password)

        model.logout()
        // Logout finishes asynchronously, and the session is polled until it holds no user.
        graph.awaitUntil { !graph.session.hasUser() }
        assertFalse(graph.session.hasUser())
    }
}
