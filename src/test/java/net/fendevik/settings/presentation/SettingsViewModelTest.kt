/*
 * Checks that SettingsViewModel.logout signs the user out and clears both the search history and
 * the cart entry from one preferences store, and that the delete-account URL carries the app
 * language before and after updateLocale. AuthTestGraph supplies the context, the session and the
 * login use case, and it is closed after each test. The history repository and both cart use cases
 * share one DataStore, so a single file holds everything that logout must clear.
 */
package net.fendevik.settings.presentation

import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import java.io.File
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import net.fendevik.addtocart.domain.usecases.ItemCartUseCase
import net.fendevik.core.util.AndroidLanguageManager
import net.fendevik.core.util.DSPreferencesImpl
import net.fendevik.login.AuthTestGraph
import net.fendevik.menudetails.domain.usecases.ItemCatalogCartUseCase
import net.fendevik.searchresults.data.repository.SearchHistoryRepositoryImpl
import net.fendevik.searchresults.domain.usecase.DeleteAllSearchHistoryUseCase
import net.fendevik.sidemenu.domain.usecases.LogoutUseCase
import net.fendevik.stubs.AuthRoutes
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SettingsViewModelTest {

    /**
     * Rebuilt in setUp and closed in tearDown for each test.
     */
    private lateinit var graph: AuthTestGraph

    @Before
    fun setUp() {
        graph = AuthTestGraph()
    }

    @After
    fun tearDown() = graph.close()

    @Test
    fun logOutClearsTheSessionSearchHistoryAndCartAndTheDeletePageFollowsTheLanguage() {
        val store = PreferenceDataStoreFactory.create { File(graph.context.filesDir, "settings-test.preferences_pb") }
        val history = SearchHistoryRepositoryImpl(store)
        // The test writes "{}" under this key and later expects it to be gone after logout.
        val cartKey = stringPreferencesKey("AddCatalogMenuItem")
        AuthRoutes.addUser("966501234567", "Secret123")
        // runBlocking makes sure the login, the history term and the cart value all exist before
        // the model is built; toList drains the login flow to its end.
        runBlocking {
            graph.login.login("966501234567", "Secret123").toList()
            history.addToSearchHistory("shawarma")
            store.edit { it[cartKey] = "{}" }
        }
        // LogoutUseCase gets its own preferences file, apart from the store that holds history and
        // cart.
        val prefs = DSPreferencesImpl(PreferenceDataStoreFactory.create { File(graph.context.filesDir, "settings-prefs-test.preferences_pb") })
        val language = AndroidLanguageManager(graph.context)
        fun settings() = SettingsViewModel(
            LogoutUseCase(graph.context, graph.session, prefs),
            DeleteAllSearchHistoryUseCase(history), ItemCartUseCase(store), ItemCatalogCartUseCase(store), language,
        )
        val model = settings()
        // The URL starts in English.
        assertTrue(model.getDeleteAccountUrl().contains("lang=en"))

        model.logout()
        // Logout clears the cart asynchronously, so the test waits for the key to disappear before
        // checking the session and history.
        graph.awaitUntil { runBlocking { store.data.first()[cartKey] == null } }
        assertFalse(graph.session.hasUser())
        assertNull(runBlocking { store.data.first()[cartKey] })
        assertEquals(emptyList<String>(), runBlocking { history.getSearchHistory().toList().flatten() })

        model.updateLocale()
        // A new model is built after updateLocale and must put lang=ar into the URL.
        assertTrue(settings().getDeleteAccountUrl().contains("lang=ar"))
    }
}
