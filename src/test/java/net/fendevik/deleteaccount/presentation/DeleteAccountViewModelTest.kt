/*
 * Checks DeleteAccountViewModel with an AuthTestGraph. After a user signs in, the script the view
 * model builds calls window.deleteUserAccount with that user's access token, and logout removes
 * the user from the session.
 */
package net.fendevik.deleteaccount.presentation

import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import java.io.File
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import net.fendevik.core.util.AndroidLanguageManager
import net.fendevik.core.util.DSPreferencesImpl
import net.fendevik.deleteaccount.domain.DeleteAccountScriptBuilder
import net.fendevik.login.AuthTestGraph
import net.fendevik.sidemenu.domain.usecases.LogoutUseCase
import net.fendevik.stubs.AuthRoutes
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DeleteAccountViewModelTest {

    private lateinit var graph: AuthTestGraph

    @Before
    fun setUp() {
        graph = AuthTestGraph()
    }

    @After
    fun tearDown() = graph.close()

    @Test
    fun thePageGetsTheSignedInTokenAndTheAccountIsLoggedOutAfter() {
        AuthRoutes.addUser("966501234567", "Secret123")
        // toList waits for the login flow to complete before the token is read from the session.
        runBlocking { graph.login.login("966501234567", "Secret123").toList() }
        val token = graph.session.getAccessToken()
        // LogoutUseCase gets its own preferences file in the app's files directory.
        val prefs = DSPreferencesImpl(PreferenceDataStoreFactory.create {
            File(graph.context.filesDir, "delete-account-test.preferences_pb")
        })
        val model = DeleteAccountViewModel(
            DeleteAccountScriptBuilder(graph.session, AndroidLanguageManager(graph.context)),
            LogoutUseCase(graph.context, graph.session, prefs),
        )

        val script = model.getDeleteAccountScript()
        assertTrue(script.startsWith("javascript:window.deleteUserAccount({"))
        assertTrue(script.contains("token: '$token'"))

        model.logout()
        // The test waits with graph.awaitUntil until hasUser turns false, rather than checking
        // right after logout returns.
        graph.awaitUntil { !graph.session.hasUser() }
        assertFalse(graph.session.hasUser())
    }
}
