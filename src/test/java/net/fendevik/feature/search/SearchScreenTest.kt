/*
 * Runs SearchRoute against a SearchViewModel from the search Koin modules under Robolectric, with
 * a saved location and one store that SearchRoutes serves through BackendStub. Typing into the
 * search bar must send a single request with the keyword and list the store. Tapping the store
 * must emit NavigateToRestaurantDetails for it. The Compose clock does not advance by itself here,
 * so awaitUntil moves both the Compose clock and the main looper forward in 50 ms steps until the
 * expected text shows.
 */
package net.fendevik.feature.search

import android.os.Looper
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import java.time.Duration
import kotlinx.coroutines.runBlocking
import net.fendevik.core.cache.data.local.source.user.UserSource
import net.fendevik.feature.search.common.di.modules as searchModules
import net.fendevik.feature.search.presentation.data.SearchEvent
import net.fendevik.stubs.BackendStub
import net.fendevik.stubs.SearchRoutes
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.parameter.parametersOf
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Search V2's screen (what SearchScreenV2 shows): a keyword typed in the bar lists the stores found; a tap opens one. */
@RunWith(RobolectricTestRunner::class)
class SearchScreenTest {

    @get:Rule
    val compose = createComposeRule()

    @Before
    fun setUp() {
        BackendStub.start()
        BackendStub.reset()
        stopKoin()
        startKoin {
            androidContext(RuntimeEnvironment.getApplication())
            modules(searchModules)
        }
        // saveLocation is a suspend call, so runBlocking finishes it before any view model is
        // built.
        runBlocking { GlobalContext.get().get<UserSource>().saveLocation(21.5, 39.2) }
        // The shimmers animate forever: frames are only run by awaitUntil.
        compose.mainClock.autoAdvance = false
    }

    /** Cleared after the test, so no search outlives it (it would keep the next Compose test busy). */
    private val store = ViewModelStore()

    @After
    fun tearDown() {
        store.clear()
        stopKoin()
    }

    /**
     * Koin builds the model with a fresh SavedStateHandle; going through the provider puts it in
     * store, so tearDown clears it.
     */
    private fun model(): SearchViewModel {
        val factory = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                GlobalContext.get().get<SearchViewModel> { parametersOf(SavedStateHandle()) } as T
        }
        return ViewModelProvider(store, factory)[SearchViewModel::class.java]
    }

    private fun awaitUntil(check: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!check()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            // Each round moves Compose frames and main-looper time on by 50 ms, so delays such as
            // the search debounce pass and the shimmer frames run one step at a time.
            compose.mainClock.advanceTimeBy(50)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
    }

    private fun shown(text: String) = compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

    @Test
    fun aTypedKeywordListsTheStoresFoundAndATapOpensOne() {
        SearchRoutes.stores += mapOf(
            "restaurantId" to 1, "restaurantName" to "Burger House", "branchId" to 10, "partnerTypeId" to 1,
            "nowWorking" to true, "cuisines" to listOf("Fast food"), "currency" to "SAR", "menuItems" to emptyList<Any>(),
        )
        val model = model()
        val events = mutableListOf<SearchEvent>()
        compose.setContent { SearchRoute(viewModel = model, onResultClick = { events += it }) }

        // hasSetTextAction finds the search bar's text field.
        compose.onNode(hasSetTextAction()).performTextInput("burger")
        awaitUntil { shown("Burger House") }
        // single() also proves that typing the whole keyword led to one request only.
        assertEquals("burger", BackendStub.requests.single().query["searchText"])

        compose.onNodeWithText("Burger House").performClick()
        // The cast fails if the emitted event is of any other type.
        assertEquals("Burger House", (events.single() as SearchEvent.NavigateToRestaurantDetails).restaurant?.name)
    }
}
