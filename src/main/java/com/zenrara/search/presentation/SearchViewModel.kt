/*
 * Drives the search screen. All UI state lives in one MutableStateFlow that the view reads as
 * state, and every user action arrives through onEvent. On creation it loads saved history,
 * categories and trending stores. It then watches the typed query and searches once the text has
 * stayed unchanged for a second. The collector classes receive this instance and write stateFlow
 * themselves, calling back into getProducts, getTrendingProducts and updateStores to chain further
 * loads.
 */
package com.zenrara.search.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zenrara.analytics.AnalyticsManager
import com.zenrara.core.localStorage.LocalStorage
import com.zenrara.industries.data.repository.IndustriesRepositoryImpl
import com.zenrara.search.data.repository.SearchRepositoryImpl
import com.zenrara.search.presentation.data.SearchAction
import com.zenrara.search.presentation.data.SearchScreenState
import com.zenrara.search.presentation.data.SearchUiState
import com.zenrara.search.presentation.data.SearchUiState.ProductNavigatorArgs
import com.zenrara.search.presentation.data.UiCategoryItem
import com.zenrara.search.presentation.data.UiProductItem
import com.zenrara.wishlist.data.repository.WishlistRepositoryImpl
import com.zenrara.wishlist.domain.model.ToggleWishlistRequest
import com.pridarex.kmmcommons.logging.logError
import com.pridarex.kmmcommons.utils.JSON
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.serialization.builtins.SetSerializer
import kotlinx.serialization.builtins.serializer

class SearchViewModel(
    private val searchRepository: SearchRepositoryImpl = SearchRepositoryImpl(),
    private val industriesRepository: IndustriesRepositoryImpl = IndustriesRepositoryImpl(),
    private val wishlistRepository: WishlistRepositoryImpl = WishlistRepositoryImpl(),
    private val localStorage: LocalStorage = LocalStorage.instance,
) : ViewModel() {

    /**
     * Internal so the collectors in this package can write it; the view only gets the read-only
     * state.
     */
    internal val stateFlow = MutableStateFlow(SearchUiState())
    val state: StateFlow<SearchUiState> = stateFlow.asStateFlow()
    /**
     * Raw typed text that feeds the debounce in init, held apart from SearchUiState.query, which
     * getProducts and updateStores read.
     */
    private val _query = MutableStateFlow("")
    val query: StateFlow<String> = _query

    /**
     * Starts as a plain Job so cancel can be called before any request exists; autoComplete
     * replaces it with each new request.
     */
    private var autoCompleteJob: Job = Job()


    init {
        loadSuggestions()

        viewModelScope.launch {

            // debounce(1000) emits only after the text has been still for 1000 ms. For example,
            // typing "sh", "sho" and "shoe" within a second searches only "shoe". Blank values are
            // skipped, so clearing the text never searches.
            _query
                .debounce(1000)
                .collectLatest {
                    if (it.isNotBlank()) {
                        performSearch(it)
                    }
                }
        }

    }

    /**
     * Routes each SearchAction to one handler; the "Handled" events reset the one-shot navigation
     * fields after the view has acted on them.
     */
    fun onEvent(event: SearchAction) {
        when (event) {
            is SearchAction.OnCategoryClick -> onIndustryClicked(event.category)
            is SearchAction.OnCategoryClickHandled -> {
                clearIndustryFilter()
            }

            is SearchAction.OnStoreClickHandled -> clearCategory()
            is SearchAction.OnProductClick -> selectCategory(event.uiProductItem)
            is SearchAction.OnProductClickHandled -> {
                clearProductResults()
            }

            is SearchAction.OnStoreClick -> onTrendingStoreClicked(event.id)
            is SearchAction.ToggleProductFavorite -> toggleProductFavorite(event.uiProductItem)
            is SearchAction.ToggleProductFavoriteErrorShown -> dismissDialog()
            is SearchAction.ClearHistory -> clearSearchHistory()
            is SearchAction.RemoveFromHistory -> removeSearchHistoryItem(event.searchHistory)
            is SearchAction.SubmitSearch -> performSearch(event.query)
            is SearchAction.SetSearchQuery -> onQueryChanged(event.query)
            is SearchAction.ClearSearchText -> resetQuery()

            is SearchAction.OnAskForLocationPermission -> clearError()
            is SearchAction.OnLocationPermissionDenied -> clearFilters()
            is SearchAction.OnLocationPermissionGranted -> reloadData()
            is SearchAction.OnSetLocation -> {
                setRefreshing()
            }

            is SearchAction.OnSetLocationHandled -> resetFilters()
        }
    }

    override fun onCleared() {
        super.onCleared()
        autoCompleteJob.cancel()
    }

    /**
     * Sets navigateToProduct from the item's integration and branch ids; OnProductClickHandled
     * clears it again through clearProductResults.
     */
    private fun selectCategory(item: UiProductItem) {
        stateFlow.update {
            it.copy(
                navigateToProduct = ProductNavigatorArgs(item.integrationId, item.branchId),
            )
        }
    }

    private fun clearCategory() {
        stateFlow.update {
            it.copy(
                navigateToStore = null
            )
        }
    }

    /**
     * The analytics event fires only while the screen is in Suggestion state. It names the store
     * found by id in the trending stores list, and the name is null if the id is not there.
     */
    private fun onTrendingStoreClicked(id: Long) {
        stateFlow.update {
            it.copy(
                navigateToStore = id,
            )
        }
        if (stateFlow.value.screenState == SearchScreenState.Suggestion) {
            AnalyticsManager.instance.trackEvent(
                "Trending stores clicks in search", mapOf(
                    "Trending store" to
                            stateFlow.value.trendingStoresListUiState.data.find { it.storeId == id }?.name
                )
            )
        }
    }

    private fun clearProductResults() {
        stateFlow.update {
            it.copy(navigateToProduct = null)
        }
    }


    /**
     * Only raises askForLocationPermission; the outcome comes back as OnLocationPermissionGranted
     * or OnLocationPermissionDenied.
     */
    private fun clearError() {
        stateFlow.update {
            it.copy(
                askForLocationPermission = true,
            )
        }
    }

    private fun clearFilters() {
        stateFlow.update {
            it.copy(
                askForLocationPermission = false,
                isLocationPermissionGranted = false
            )
        }
    }

    private fun dismissDialog() {
        stateFlow.update {
            it.copy(
                toggleProductFavoriteError = null,
            )
        }
    }

    private fun resetFilters() {
        stateFlow.update {
            it.copy(
                navigateToSetLocation = false
            )
        }
    }

    private fun clearIndustryFilter() {
        stateFlow.update {
            it.copy(navigateToCategory = null)
        }
    }


    private fun setRefreshing() {
        stateFlow.update {
            it.copy(
                navigateToSetLocation = true,
            )
        }

    }

    /**
     * Updates the debounced query at once and switches the screen state; the search itself waits
     * for the debounce in init. Autocomplete runs only when the "auto-complete" feature flag is on
     * and the text has at least two characters: "a" requests nothing, "ab" requests suggestions.
     */
    private fun onQueryChanged(newQuery: String) {
        _query.update { newQuery }
        if (newQuery.isBlank()) {
            // Stay in Suggestion state if query cleared
            resetQuery()
        } else {
            // Transition to Result state
            stateFlow.update { it.copy(screenState = SearchScreenState.Result, query = newQuery) }
        }
        if (AnalyticsManager.instance.isFeatureEnabled("auto-complete")) {
            if (newQuery.length > 1)
                autoComplete(newQuery)
        }
    }

    private suspend fun getCategories() {
        industriesRepository.getGroupedIndustries().collect(CategoriesCollector(this))
    }

    /**
     * Resets the trending stores list and marks it loading before collecting, so the collector
     * appends to a fresh list. It returns only after the flow completes, which the joins in
     * loadSuggestions rely on.
     */
    private suspend fun getTrendingStores() {
        stateFlow.update { it.copy(trendingStoresListUiState = it.trendingStoresListUiState.reset()) }
        stateFlow.update { it.copy(trendingStoresListUiState = it.trendingStoresListUiState.setLoading()) }
        searchRepository.getTrendingStores().collect(TrendingStoresCollector(this))
    }

    /**
     * Internal so ProductsCollector can load trending products as a fallback; it suspends until
     * the request flow completes.
     */
    internal suspend fun getTrendingProducts() {
        stateFlow.update { it.copy(trendingProductsListUiState = it.trendingProductsListUiState.reset()) }
        stateFlow.update { it.copy(trendingProductsListUiState = it.trendingProductsListUiState.setLoading()) }
        searchRepository.getTrendingProducts().collect(TrendingProductsCollector(this))
    }

    /**
     * Starts a fresh search for the current state query in its own coroutine and returns at once;
     * a null query is sent as an empty string. ProductsCollector also passes this function as the
     * action on its error state.
     */
    internal fun getProducts() {
        stateFlow.update { it.copy(productListUiState = it.productListUiState.reset()) }
        stateFlow.update { it.copy(productListUiState = it.productListUiState.setLoading()) }
        viewModelScope.launch {
            searchRepository.searchForProducts(
                stateFlow.value.query ?: "",
            ).collect(ProductsCollector(this@SearchViewModel))
        }
    }

    /**
     * The limit comes from the store list's page value, read after the reset above.
     * StoresCollector keeps the ids so its error action can repeat the same lookup.
     */
    internal fun updateStores(productIds: List<Long>) {
        stateFlow.update { it.copy(storeListUiState = it.storeListUiState.reset()) }
        stateFlow.update { it.copy(storeListUiState = it.storeListUiState.setLoading()) }
        viewModelScope.launch {
            searchRepository.getBranchesFromIds(
                stateFlow.value.query ?: "",
                productIds,
                limit = stateFlow.value.storeListUiState.page
            ).collect(StoresCollector(this@SearchViewModel, productIds))
        }
    }

    /**
     * Reads "search_history" as a JSON set of strings. A missing entry leaves the state unchanged.
     * An entry that fails to decode is logged and shows as an empty history without being
     * rewritten. Blank entries are dropped.
     */
    private fun loadSearchHistory() {

        localStorage.getString("search_history")?.let { raw ->
            val history: Set<String>? = try {
                JSON.decodeFromString(
                    SetSerializer(String.serializer()),
                    raw
                )
            } catch (e: Exception) {
                raw.logError("Failed to serialize object", e)
                null
            }
            stateFlow.update {
                it.copy(
                    searchHistory = history?.filter { query -> query.isNotBlank() }?.toSet() ?: emptySet()
                )
            }
        }
    }

    /**
     * History loads at once. Categories and then trending stores load in sequence, because each
     * inner launch is joined before the next starts. isLoading turns false only after both have
     * finished.
     */
    private fun loadSuggestions() {
        loadSearchHistory()
        viewModelScope.launch {
            launch {
                getCategories()
            }.join()
            launch {
                getTrendingStores()
            }.join()

            stateFlow.update {
                it.copy(
                    isLoading = false,
                )
            }
        }
    }


    private fun onIndustryClicked(category: UiCategoryItem) {
        stateFlow.update {
            it.copy(
                navigateToCategory = category.id to category.name
            )
        }
        AnalyticsManager.instance.trackEvent(
            "Industry clicks in search",
            mapOf("Industry" to category.name)
        )
    }


    /**
     * Records that permission was granted, then reloads suggestions and reruns the product search;
     * with a null query that search sends an empty string.
     */
    private fun reloadData() {
        stateFlow.update {
            it.copy(
                askForLocationPermission = false,
                isLocationPermissionGranted = true
            )
        }
        loadSuggestions()
        getProducts()
    }

    /**
     * Writes the set without the item to storage before updating state; removing an item that is
     * not in the set rewrites the same set.
     */
    private fun removeSearchHistoryItem(item: String) {
        val history = stateFlow.value.searchHistory.toMutableSet()
        history.remove(item)
        localStorage.putString(
            "search_history",
            JSON.encodeToString(
                SetSerializer(String.serializer()),
                history
            )
        )
        stateFlow.update { it.copy(searchHistory = history) }
    }

    /**
     * One update moves to results, resets both result lists, adds the term to history and clears
     * suggestions. Since history is a Set, repeating a term adds nothing. History is then
     * persisted. The pending autocomplete is cancelled so its collector stops filling the
     * suggestions just cleared, and the product search starts.
     */
    private fun performSearch(query: String) {
        stateFlow.update {
            it.copy(
                screenState = SearchScreenState.Result,
                productListUiState = it.productListUiState.reset(),
                storeListUiState = it.storeListUiState.reset(),
                showProducts = true,
                showStores = true,
                showTrendingStores = false,
                showTrendingProducts = false,
                query = query,
                searchHistory = it.searchHistory + query,
                searchSuggestions = emptyList()
            )
        }
        // Save search history
        val history = stateFlow.value.searchHistory
        localStorage.putString(
            "search_history",
            JSON.encodeToString(SetSerializer(String.serializer()), history)
        )
        autoCompleteJob.cancel()
        getProducts()
        AnalyticsManager.instance.trackEvent("Search Performed", mapOf("Search Term" to query))
    }

    /**
     * Setting _query to "" makes the debounce emit a blank value, which init ignores, so resetting
     * never triggers a search.
     */
    private fun resetQuery() {
        _query.update { "" }
        stateFlow.update {
            it.copy(
                screenState = SearchScreenState.Suggestion,
                productListUiState = it.productListUiState.reset(),
                storeListUiState = it.storeListUiState.reset(),
                query = null
            )
        }
    }


    /**
     * Clears the state first and then writes that now empty set, so storage holds an empty JSON
     * set rather than the old history.
     */
    private fun clearSearchHistory() {

        stateFlow.update { it.copy(searchHistory = emptySet()) }
        localStorage.putString(
            "search_history",
            JSON.encodeToString(
                SetSerializer(String.serializer()),
                stateFlow.value.searchHistory
            )
        )

    }

    /**
     * Cancels the previous request before launching the next, so an older request is stopped when
     * the text changes.
     */
    private fun autoComplete(query: String) {
        autoCompleteJob.cancel()
        autoCompleteJob = viewModelScope.launch {
            searchRepository.autoComplete(query).collect(AutoCompleteCollector(this@SearchViewModel))
        }
    }

    /**
     * The target list is the search results if any of them shares the item's integrationId,
     * otherwise the trending list. That same flag tells FavoriteToggleCollector which list to
     * restore on failure.
     */
    private fun toggleProductFavorite(item: UiProductItem) {
        // Optimistic update pattern; the item is kept to roll its value back on failure
        val isProduct = stateFlow.value.productListUiState.data.any { it.integrationId == item.integrationId }

        stateFlow.update {
            val list: MutableList<UiProductItem> = if (isProduct) it.productListUiState.data.toMutableList()
            else it.trendingProductsListUiState.data.toMutableList()

            // The item must equal an entry in the chosen list. Otherwise indexOf returns -1 and
            // the list is left as it is.
            val index = list.indexOf(item)
            if (index >= 0) list[index] = item.copy(isFavorite = !item.isFavorite)

            if (isProduct) it.copy(productListUiState = it.productListUiState.setData(list))
            else it.copy(trendingProductsListUiState = it.trendingProductsListUiState.setData(list))
        }

        viewModelScope.launch {
            // Now we call the API
            val request = ToggleWishlistRequest(
                item.integrationId,
                item.branchId,
                1
            )

            wishlistRepository.toggleWishlist(request)
                .collect(FavoriteToggleCollector(this@SearchViewModel, isProduct, item))
        }
    }


}
