/*
 * Drives the search screen in Compose under Robolectric with a real SearchViewModel. The test
 * waits for the first load, types and submits a query, checks the results, clicks a product and
 * then clears the field. A dynamic proxy of Navigator turns each navigation call into a "method
 * args" string, so navigation is checked as plain text. The view model is created through a
 * ViewModelProvider on a private ViewModelStore, which tearDown clears after each test.
 */
package com.zenrara.search.presentation

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performImeAction
import androidx.compose.ui.test.performTextInput
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import com.zenrara.ShopTestSession
import com.zenrara.ShopTestSession.await
import com.zenrara.core.session.Session.Tenant
import com.zenrara.location.data.repository.LocationRepositoryImpl
import com.zenrara.location.domain.model.Location
import com.zenrara.location.domain.model.SavedLocation
import com.zenrara.search.Navigator
import com.zenrara.search.presentation.data.SearchScreenState
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.lang.reflect.Proxy

/** The search screen: a submitted query lists its stores and products, and the query is kept in the history. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2000dp")
class SearchScreenTest {
    @get:Rule
    val compose = createComposeRule()

    /**
     * Filled by the navigator proxy: each entry is the method name followed by its arguments,
     * joined with spaces.
     */
    private val calls = mutableListOf<String>()

    /** Records each navigation call with its arguments. */
    private val navigator = Proxy.newProxyInstance(Navigator::class.java.classLoader, arrayOf(Navigator::class.java)) { proxy, method, args ->
        when (method.name) {
            "equals" -> proxy === args!![0]
            "hashCode" -> 0
            "toString" -> "navigator"
            else -> { calls += listOf(method.name, *(args ?: emptyArray())).joinToString(" "); null }
        }
    } as Navigator

    /**
     * Owns the view model, so clearing it in tearDown ends the view model after each test.
     */
    private val store = ViewModelStore()

    @Before
    fun setUp() {
        ShopTestSession.start(Tenant.FENDEVIK)
        // runBlocking with first() blocks until the save flow emits once, so the location is
        // stored before any test builds a view model.
        runBlocking { LocationRepositoryImpl().setSavedLocation(SavedLocation(Location(24.7136, 46.6753))).first() }
    }

    @After
    fun tearDown() = store.clear()

    @Test
    fun aSubmittedQueryListsItsStoresAndProductsAndStaysInTheHistory() {
        // The factory ignores modelClass and always returns a new SearchViewModel; the unchecked
        // cast holds only because SearchViewModel::class.java is the class requested.
        val vm = ViewModelProvider(store, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T = SearchViewModel() as T
        })[SearchViewModel::class.java]
        compose.setContent { SearchScreen(navigator, vm) { } }
        // The lambda yields null while loading, so await keeps polling until the suggestions have
        // loaded.
        await(30_000) { vm.state.value.takeIf { !it.isLoading } }
        // The view model state is already set; waitForIdle lets composition catch up before nodes
        // are queried.
        compose.waitForIdle()
        compose.onNodeWithText("Bakery").assertExists()

        // hasSetTextAction matches the search field, and the same matcher is used for the IME
        // action so the submit goes to the field just typed into.
        compose.onNode(hasSetTextAction()).performTextInput("bread")
        compose.onNode(hasSetTextAction()).performImeAction()
        // Waits for stores in the result instead of !isLoading, because that condition already
        // held before the submit and could pass before the search ran.
        await(30_000) { vm.state.value.takeIf { it.storeListUiState.data.isNotEmpty() } }
        compose.waitForIdle()
        compose.onNodeWithText("Fresh Market Olaya").assertExists()
        compose.onNodeWithText("Brown Bread").performClick()
        compose.waitForIdle()
        // Exactly one navigation call is expected, with the arguments of the clicked product.
        assertEquals(listOf("navigateToProduct 100 p-bread"), calls)

        // Clearing the field goes back to the suggestions, where the query waits in the history.
        compose.onNodeWithContentDescription("clear icon").performClick()
        compose.waitForIdle()
        // Clearing the field switches screenState back to Suggestion in the view model itself, not
        // only on screen.
        assertEquals(SearchScreenState.Suggestion, vm.state.value.screenState)
        compose.onNodeWithText("bread").assertExists()
    }
}
