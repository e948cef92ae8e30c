/*
 * Keeps one search screen's state in uiState plus one PagingData flow per tab, and loads a tab's
 * results only when that tab is selected or retried. Typed text is copied into state and
 * queryFlow, and the debounced collector started in init takes it from there. loadSelectedTab does
 * nothing until uiState holds a non-null query with isSearching true. Each load runs in its own
 * job per tab: it marks the tab loading, tracks an analytics event, streams the repository's paged
 * stores mapped to UiRestaurant into that tab's flow, and then marks the tab loaded. Recent
 * searches are read from the user source and mirrored into uiState.
 */
package net.fendevik.feature.search

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.PagingSource
import androidx.paging.cachedIn
import androidx.paging.map
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import net.fendevik.core.common.extensions.catchError
import net.fendevik.core.flagvent.domain.analytics.AnalyticsTracker
import net.fendevik.core.flagvent.domain.data.events.AnalyticsEvent
import net.fendevik.core.flagvent.domain.data.events.EventKey
import net.fendevik.core.ui.currency.CurrencyFormatter
import net.fendevik.core.ui.domain.model.restaurant.Restaurant
import net.fendevik.core.ui.presentation.data.PartnerType
import net.fendevik.core.ui.presentation.data.UiRestaurant
import net.fendevik.core.ui.presentation.mapper.toRestaurantData
import net.fendevik.feature.search.presentation.data.SearchTabType

/**
 * Search V2: the typed query is debounced (DebouncedSearchCollector), then the selected tab loads
 * its paged results; every searched query goes to the recent searches.
 */
class SearchViewModel(
    val searchRepository: SearchRepository,
    val currencyPrice: CurrencyFormatter,
    private val analyticsTracker: AnalyticsTracker,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {

    /**
     * A missing argument counts as false, which removes both grocery tabs.
     */
    private val isGroceriesAvailable = savedStateHandle.get<Boolean>("isGroceriesAvailable") ?: false

    /**
     * listOfNotNull drops the null grocery entries, so there are two tabs or four. Both restaurant
     * tabs share PartnerType.Restaurant.id and differ only by tabType.
     */
    private val tabs = listOfNotNull(
        SearchTab(SearchStringRes.restaurantsLabel, SearchIconRes.iconRestaurant, true, PartnerType.Restaurant.id, SearchTabType.Restaurants),
        SearchTab(SearchStringRes.restaurantItemsLabel, SearchIconRes.iconRestaurantItem, false, PartnerType.Restaurant.id, SearchTabType.RestaurantItems),
        if (isGroceriesAvailable) SearchTab(SearchStringRes.groceriesLabel, SearchIconRes.iconGrocery, false, PartnerType.Grocery.id, SearchTabType.Groceries) else null,
        if (isGroceriesAvailable) SearchTab(SearchStringRes.groceryItemsLabel, SearchIconRes.iconGroceryItem, false, PartnerType.Grocery.id, SearchTabType.GroceryItems) else null,
    )

    /**
     * Every tab starts not loading, not loaded and scrolled to the top. tabs.first() cannot fail,
     * because the two restaurant tabs are never dropped.
     */
    val uiState = MutableStateFlow(
        SearchScreenState(
            error = null, query = null, isSearching = false, selectedTab = tabs.first(),
            isRestaurantsLoading = false, restaurantsListLoaded = false,
            isGroceriesLoading = false, groceriesListLoaded = false,
            isMenuItemsLoading = false, menuItemsListLoaded = false,
            isGroceryItemsLoading = false, groceryItemsListLoaded = false,
            searchHistory = emptyList(), searchTabs = tabs,
            restaurantsScrollIndex = 0, restaurantsScrollOffset = 0,
            restaurantsItemsScrollIndex = 0, restaurantsItemsScrollOffset = 0,
            groceryScrollIndex = 0, groceryScrollOffset = 0,
            groceryItemsScrollIndex = 0, groceryItemsScrollOffset = 0,
        )
    )

    /** The text in the search bar, as typed. */
    val state = MutableStateFlow("")
    /**
     * This receives the same text as state on every query change.
     */
    val queryFlow = MutableStateFlow("")

    /**
     * Each of these four flows starts empty. A successful load replaces its value, and
     * clearTabResults resets it.
     */
    val restaurantsPaging = MutableStateFlow<PagingData<UiRestaurant>>(PagingData.empty())
    val restaurantItemsPaging = MutableStateFlow<PagingData<UiRestaurant>>(PagingData.empty())
    val groceriesPaging = MutableStateFlow<PagingData<UiRestaurant>>(PagingData.empty())
    val groceryItemsPaging = MutableStateFlow<PagingData<UiRestaurant>>(PagingData.empty())

    /**
     * Holds at most one job per tab. Entries are replaced when a new load starts and are never
     * removed.
     */
    private val loadJobs = mutableMapOf<SearchTabType, Job>()

    init {
        // The debounced query handling runs for as long as viewModelScope lives.
        viewModelScope.launch { DebouncedSearchCollector(this@SearchViewModel).invoke() }
        viewModelScope.launch {
            // Each emission of the history replaces searchHistory in uiState.
            searchRepository.localUserSource.observeSearchHistory().collect { history ->
                uiState.update { it.copy(searchHistory = history) }
            }
        }
    }

    /**
     * Only SetSelectedTab and Retry can start a load from here.
     */
    fun onSearchEvent(event: SearchUiEvent) {
        when (event) {
            is OnSearchQueryChanged -> {
                state.value = event.query
                queryFlow.value = event.query
            }
            is SetSelectedTab -> {
                // The stored selectedTab is flagged selected, and every tab in searchTabs is
                // re-flagged so that only the one matching event.tab's tabType is selected.
                uiState.update { old ->
                    old.copy(
                        selectedTab = event.tab.withSelected(true),
                        searchTabs = old.searchTabs.map { it.withSelected(it.tabType == event.tab.tabType) },
                    )
                }
                // Without force, a tab that is already loaded is shown from its flow instead of
                // being fetched again.
                loadSelectedTab(force = false)
            }
            // Retry reloads the selected tab even if it is already loaded.
            Retry -> loadSelectedTab(force = true)
            // Clearing is a suspend call, so it is launched. uiState's history changes only
            // through the observer started in init.
            ClearSearchHistory -> viewModelScope.launch { searchRepository.localUserSource.clearSearchHistory() }
            is SaveScrollPosition -> uiState.update {
                // Each tab type writes its own index and offset pair, and RestaurantItems uses the
                // restaurantsItems fields.
                when (event.tabType) {
                    SearchTabType.Restaurants -> it.copy(restaurantsScrollIndex = event.index, restaurantsScrollOffset = event.offset)
                    SearchTabType.RestaurantItems -> it.copy(restaurantsItemsScrollIndex = event.index, restaurantsItemsScrollOffset = event.offset)
                    SearchTabType.Groceries -> it.copy(groceryScrollIndex = event.index, groceryScrollOffset = event.offset)
                    SearchTabType.GroceryItems -> it.copy(groceryItemsScrollIndex = event.index, groceryItemsScrollOffset = event.offset)
                }
            }
        }
    }

    /**
     * Returns early when there is no selected tab, no query, or isSearching is false. For example,
     * once Restaurants and RestaurantItems have both loaded, switching between them fetches
     * nothing.
     */
    private fun loadSelectedTab(force: Boolean) {
        val current = uiState.value
        val tabType = current.selectedTab?.tabType ?: return
        val query = current.query ?: return
        if (!current.isSearching || (!force && isLoaded(current, tabType))) return
        // Results and scroll position are reset synchronously, before the new job is launched.
        clearTabResults(tabType)
        launchLoad(tabType, query)
    }

    /** Starts loading a tab, cancelling the tab's earlier load so old results can't overwrite it. */
    fun launchLoad(tabType: SearchTabType, query: String) {
        // On a tab's first load the map has no entry, so nothing is cancelled. A job that has
        // already finished ignores the cancel.
        loadJobs[tabType]?.cancel()
        // Calling launchLoad directly skips loadSelectedTab's checks, so it loads whatever the
        // isSearching or loaded flags say.
        loadJobs[tabType] = viewModelScope.launch { loadResults(tabType, query) }
    }

    /**
     * RestaurantItems reads the menuItems flag.
     */
    private fun isLoaded(state: SearchScreenState, tabType: SearchTabType) = when (tabType) {
        SearchTabType.Restaurants -> state.restaurantsListLoaded
        SearchTabType.RestaurantItems -> state.menuItemsListLoaded
        SearchTabType.Groceries -> state.groceriesListLoaded
        SearchTabType.GroceryItems -> state.groceryItemsListLoaded
    }

    private fun pagingOf(tabType: SearchTabType) = when (tabType) {
        SearchTabType.Restaurants -> restaurantsPaging
        SearchTabType.RestaurantItems -> restaurantItemsPaging
        SearchTabType.Groceries -> groceriesPaging
        SearchTabType.GroceryItems -> groceryItemsPaging
    }

    /**
     * Sets both flags in one uiState update. Callers pass loading true and loaded false at start,
     * loading false and loaded true on data, and both false on error.
     */
    private fun setLoading(tabType: SearchTabType, loading: Boolean, loaded: Boolean) = uiState.update {
        when (tabType) {
            SearchTabType.Restaurants -> it.copy(isRestaurantsLoading = loading, restaurantsListLoaded = loaded)
            SearchTabType.RestaurantItems -> it.copy(isMenuItemsLoading = loading, menuItemsListLoaded = loaded)
            SearchTabType.Groceries -> it.copy(isGroceriesLoading = loading, groceriesListLoaded = loaded)
            SearchTabType.GroceryItems -> it.copy(isGroceryItemsLoading = loading, groceryItemsListLoaded = loaded)
        }
    }

    /** Drops the tab's old results and scroll position before a new search. */
    fun clearTabResults(tabType: SearchTabType) {
        // Emitting PagingData.empty() lets a collecting list show no items right away.
        pagingOf(tabType).value = PagingData.empty()
        uiState.update {
            when (tabType) {
                SearchTabType.Restaurants -> it.copy(restaurantsScrollIndex = 0, restaurantsScrollOffset = 0)
                SearchTabType.RestaurantItems -> it.copy(restaurantsItemsScrollIndex = 0, restaurantsItemsScrollOffset = 0)
                SearchTabType.Groceries -> it.copy(groceryScrollIndex = 0, groceryScrollOffset = 0)
                SearchTabType.GroceryItems -> it.copy(groceryItemsScrollIndex = 0, groceryItemsScrollOffset = 0)
            }
        }
    }

    /**
     * Restaurant and grocery tabs search stores; the item tabs search menu items, which come back
     * under the stores that sell them.
     */
    suspend fun loadResults(tabType: SearchTabType, query: String) {
        // A tab that is not in searchTabs, such as a grocery tab when groceries are off, loads
        // nothing and leaves its flags untouched.
        val tab = uiState.value.searchTabs.firstOrNull { it.tabType == tabType } ?: return
        // Store tabs use SearchPagingSourceFactory.instance, and item tabs construct a
        // RemoteSearchPagingSource. Both fit one factory type, so the repository call below is the
        // same for all four tabs.
        val pagingSourceFactory: (RemoteSearchSource, String, String, Int, Double, Double) -> PagingSource<Int, Restaurant> = when (tabType) {
            SearchTabType.Restaurants, SearchTabType.Groceries -> SearchPagingSourceFactory.instance
            SearchTabType.RestaurantItems, SearchTabType.GroceryItems -> ::RemoteSearchPagingSource
        }
        // The flags are set before the request so the tab shows loading at once. The earlier error
        // is cleared, so a retry does not keep showing the old failure.
        setLoading(tabType, loading = true, loaded = false)
        uiState.update { it.copy(error = null) }
        // The event is tracked once per load, before any result arrives, so loads that later fail
        // or are cancelled are counted too.
        trackSearchPerformed(query, tabType)
        // The tab's partner type separates restaurants from groceries. collectLatest keeps this
        // job active until the flow ends or the job is cancelled.
        searchRepository.searchRestaurants(query, tab.partnerTypeId, pagingSourceFactory)
            .map { pagingData -> pagingData.map { it.toRestaurantData(currencyPrice) } }
            .cachedIn(viewModelScope)
            .catchError { error ->
                uiState.update { it.copy(error = error) }
                // A failed tab is left not loaded, so selecting it again reloads it even without
                // force.
                setLoading(tabType, loading = false, loaded = false)
            }
            .collectLatest { pagingData ->
                setLoading(tabType, loading = false, loaded = true)
                // Each new PagingData replaces the tab's value, and the loaded flag is set just
                // before.
                pagingOf(tabType).value = pagingData
            }
    }

    /**
     * The event carries the raw query and the tab's enum name, e.g. tab = "GroceryItems".
     */
    private fun trackSearchPerformed(query: String, tabType: SearchTabType) {
        analyticsTracker.trackEvent(
            AnalyticsEvent(EventKey.HOME_SEARCH_PERFORMED, mapOf("search_text" to query, "tab" to tabType.name))
        )
    }
}
