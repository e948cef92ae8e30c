package net.fendevik.feature.search

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import net.fendevik.feature.search.presentation.data.SearchTabType

/**
 * Reacts to each query emission: resets every tab's loaded flag, then starts loading only for the
 * currently selected tab.
 */
class SearchQueryCollector(
    private val viewModel: SearchViewModel2
) : FlowCollector<String> {

    override suspend fun emit(query: String) {
        // Length is checked after trimming, so "  ab " counts as 2 characters and leaves search
        // inactive.
        val trimmed = query.trim()

        // A new query invalidates the results already loaded for every tab
        viewModel.uiState.update {
            it.copy(
                searchText = trimmed,
                isSearchActive = trimmed.length >= 3,
                restaurantsLoaded = false,
                groceriesLoaded = false,
                restaurantItemsLoaded = false,
                groceryItemsLoaded = false,
            )
        }

        // Under 3 characters the text and flags are still updated, but nothing is fetched and the
        // recent-search coroutine is not started.
        if (viewModel.uiState.value.isSearchActive.not()) return

        when (viewModel.uiState.value.selectedTab?.tabType) {
            SearchTabType.Restaurants -> {
                if (viewModel.uiState.value.restaurantsLoaded.not()) {
                    viewModel.clearTabResults(SearchTabType.Restaurants)
                    viewModel.viewModelScope.launch { SearchPagesLoader(viewModel, trimmed).invoke() }
                }
            }
            SearchTabType.RestaurantItems -> {
                if (viewModel.uiState.value.restaurantItemsLoaded.not()) {
                    viewModel.clearTabResults(SearchTabType.RestaurantItems)
                    viewModel.viewModelScope.launch { SearchPagingCollector2(viewModel, trimmed).invoke() }
                }
            }
            SearchTabType.Groceries -> {
                if (viewModel.uiState.value.groceriesLoaded.not()) {
                    viewModel.clearTabResults(SearchTabType.Groceries)
                    viewModel.viewModelScope.launch { SearchPagingFlowLambda(viewModel, trimmed).invoke() }
                }
            }
            SearchTabType.GroceryItems -> {
                if (viewModel.uiState.value.groceryItemsLoaded.not()) {
                    viewModel.clearTabResults(SearchTabType.GroceryItems)
                    viewModel.viewModelScope.launch { InitialSearchLauncher(viewModel, trimmed).invoke() }
                }
            }
            // No selected tab means no results load, but the recent-search coroutine below still
            // runs.
            null -> {}
        }

        // Runs for every active query, whichever tab is selected.
        viewModel.viewModelScope.launch { ClearRecentSearchCoroutine(viewModel, trimmed).invoke() }
    }
}
