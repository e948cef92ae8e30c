/*
 * Exercises SearchViewModel from the search Koin modules against stores that SearchRoutes serves
 * through BackendStub. Queries that are too short are not searched, and quick keystrokes collapse
 * into one trimmed search of the selected tab. The tab decides the endpoint and the partner type,
 * and finished searches go into the search history until it is cleared. Paging results are read by
 * collecting them into a PagingDataPresenter on the main dispatcher. That collection only moves
 * forward while awaitUntil idles the Robolectric main looper.
 */
package net.fendevik.feature.search

import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import androidx.paging.LoadState
import androidx.paging.PagingData
import androidx.paging.PagingDataEvent
import androidx.paging.PagingDataPresenter
import java.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import net.fendevik.core.cache.data.local.source.user.UserSource
import net.fendevik.core.ui.presentation.data.UiRestaurant
import net.fendevik.feature.search.common.di.modules as searchModules
import net.fendevik.feature.search.presentation.data.SearchTabType
import net.fendevik.stubs.BackendStub
import net.fendevik.stubs.SearchRoutes
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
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

/** Search V2 through the search Koin modules: debounced query, tabs, recent searches. */
@RunWith(RobolectricTestRunner::class)
class SearchViewModelTest {

    @Before
    fun setUp() {
        BackendStub.start()
        BackendStub.reset()
        stopKoin()
        startKoin {
            androidContext(RuntimeEnvironment.getApplication())
            modules(searchModules)
        }
    }

    @After
    fun tearDown() = stopKoin()

    /**
     * Polls for up to 10 000 ms, running pending main-looper work between checks and sleeping 20
     * ms so request threads can answer.
     */
    private fun awaitUntil(check: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!check()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /**
     * Sends the text, then runs the main-looper tasks due within the next 600 ms of looper time,
     * so a debounce started by this text can fire.
     */
    private fun type(model: SearchViewModel, text: String) {
        model.onSearchEvent(OnSearchQueryChanged(text))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
    }

    /**
     * branchId is id × 10 and each menu item id is id-index, so store 1 gets branch 10 and items
     * 1-0 and 1-1, each priced 12.0.
     */
    private fun store(id: Int, name: String, partnerTypeId: Int, open: Boolean, vararg items: String) = mapOf(
        "restaurantId" to id, "restaurantName" to name, "branchId" to id * 10, "partnerTypeId" to partnerTypeId,
        "nowWorking" to open, "cuisines" to listOf("Fast food"), "currency" to "SAR",
        "menuItems" to items.mapIndexed { i, item -> mapOf("menuItemId" to "$id-$i", "menuItemName" to item, "price" to 12.0) },
    )

    /** The restaurants a paging list shows once its first page has loaded. */
    private fun shown(data: PagingData<UiRestaurant>): List<UiRestaurant> {
        // Only the final snapshot is read, so list-change events are ignored.
        val presenter = object : PagingDataPresenter<UiRestaurant>() {
            override suspend fun presentPagingDataEvent(event: PagingDataEvent<UiRestaurant>) {}
        }
        val scope = CoroutineScope(Dispatchers.Main)
        scope.launch { presenter.collectFrom(data) }
        // loadStateFlow holds null until the first load state arrives, so the check stays false
        // until a refresh reports NotLoading.
        awaitUntil { presenter.loadStateFlow.value?.refresh is LoadState.NotLoading }
        // Stops the collection before the snapshot is taken, so nothing keeps running after this
        // helper returns.
        scope.cancel()
        return presenter.snapshot().items
    }

    @Test
    fun searchRunsForTheSelectedTabAndKeepsRecentSearches() {
        // The search request is expected to carry this location as lat and lon.
        runBlocking { GlobalContext.get().get<UserSource>().saveLocation(21.5, 39.2) }
        SearchRoutes.stores += listOf(
            store(1, "Burger House", 1, true, "Cheese Burger", "Fries"),
            store(2, "Burger Night", 1, false, "Night Burger"),
            store(3, "Green Grocer", 2, true, "Burger buns", "Milk"),
        )
        val model = GlobalContext.get().get<SearchViewModel> {
            // With these arguments every SearchTabType is offered, in the enum's order.
            parametersOf(SavedStateHandle(mapOf("verticalTabId" to 1, "isGroceriesAvailable" to true)))
        }
        assertEquals(SearchTabType.entries, model.uiState.value.searchTabs.map { it.tabType })

        // Under three characters nothing is searched.
        type(model, "bu")
        assertFalse(model.uiState.value.isSearching)
        assertTrue(BackendStub.requests.isEmpty())

        // Keystrokes within the debounce give one search, of the restaurants tab.
        model.onSearchEvent(OnSearchQueryChanged("burg"))
        // "burg" was sent without idling, so the debounce keeps only " burger ", whose spaces are
        // trimmed before it is searched and stored.
        type(model, " burger ")
        // The history is written asynchronously, so the test waits for it as well as for the list.
        awaitUntil { model.uiState.value.restaurantsListLoaded && model.uiState.value.searchHistory.isNotEmpty() }
        assertEquals(listOf("burger"), model.uiState.value.searchHistory)
        // The closed restaurant is left out.
        assertEquals(listOf("Burger House"), shown(model.restaurantsPaging.value).map { it.name })
        // single() proves that neither "bu" nor "burg" sent a request.
        val search = BackendStub.requests.single()
        assertEquals("/restaurant-list/v2/searchNearestRestaurants", search.path)
        assertEquals(mapOf("searchText" to "burger", "PartnerTypeIds" to "1", "lat" to "21.5", "lon" to "39.2"),
            search.query.filterKeys { it in setOf("searchText", "PartnerTypeIds", "lat", "lon") })

        // The grocery items tab searches items of groceries and shows only the matching ones.
        model.onSearchEvent(SetSelectedTab(model.uiState.value.searchTabs.last()))
        awaitUntil { model.uiState.value.groceryItemsListLoaded }
        val grocers = shown(model.groceryItemsPaging.value)
        assertEquals("/partner/api/v1/customer-mobile/customerMenuSearchNearestItem", BackendStub.requests.last().path)
        // PartnerTypeIds 2 matches Green Grocer only, so the type-1 restaurants are not in this
        // result.
        assertEquals("2", BackendStub.requests.last().query["PartnerTypeIds"])
        assertEquals(listOf("Green Grocer"), grocers.map { it.name })
        // Of Green Grocer's items, only Burger buns matches "burger", so Milk is left out.
        assertEquals(listOf("Burger buns"), grocers.single().uiMenuItems.map { it.name })

        model.onSearchEvent(ClearSearchHistory)
        awaitUntil { model.uiState.value.searchHistory.isEmpty() }
    }
}
