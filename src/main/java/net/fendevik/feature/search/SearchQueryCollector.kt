/*
 * Receives each query emitted by a flow, trims it, and writes it into the view model's shared UI
 * state. The same update clears all four per-tab loaded flags, so a new query leaves every tab
 * marked as not loaded. If the trimmed query has at least three characters, the state is marked as
 * searching. Only the currently selected tab then has its old results cleared and a fresh load
 * launched. After that, ClearRecentSearchCoroutine is started in the view model's scope.
 */
package net.fendevik.feature.search

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import net.fendevik.feature.search.presentation.data.SearchTabType

class SearchQueryCollector(
    private val viewModel: SearchViewModel
) : FlowCollector<String> {

    override suspend fun emit(query: String) {
        val trimmed = query.trim()

        // A new query invalidates the results already loaded for every tab
        viewModel.uiState.update {
            it.copy(
                query = trimmed,
                isSearching = trimmed.length >= 3,
                restaurantsListLoaded = false,
                groceriesListLoaded = false,
                menuItemsListLoaded = false,
                groceryItemsListLoaded = false,
            )
        }

        // Queries under three characters after trimming stop here, for example "ab" or "   x  ".
        // For them nothing is cleared or loaded, and ClearRecentSearchCoroutine is not launched.
        if (viewModel.uiState.value.isSearching.not()) return

        // Only the selected tab reloads now, and the other tabs keep their loaded flag false. A
        // null selected tab loads nothing.
        when (viewModel.uiState.value.selectedTab?.tabType) {
            SearchTabType.Restaurants -> {
                // The update above has just set this flag to false, so the check normally passes.
                // Results are cleared before the load is launched, not after.
                if (viewModel.uiState.value.restaurantsListLoaded.not()) {
                    viewModel.clearTabResults(SearchTabType.Restaurants)
                    viewModel.launchLoad(SearchTabType.Restaurants, trimmed)
                }
            }
            SearchTabType.RestaurantItems -> {
                if (viewModel.uiState.value.menuItemsListLoaded.not()) {
                    viewModel.clearTabResults(SearchTabType.RestaurantItems)
                    viewModel.launchLoad(SearchTabType.RestaurantItems, trimmed)
                }
            }
            SearchTabType.Groceries -> {
                if (viewModel.uiState.value.groceriesListLoaded.not()) {
                    viewModel.clearTabResults(SearchTabType.Groceries)
                    viewModel.launchLoad(SearchTabType.Groceries, trimmed)
                }
            }
            SearchTabType.GroceryItems -> {
                if (viewModel.uiState.value.groceryItemsListLoaded.not()) {
                    viewModel.clearTabResults(SearchTabType.GroceryItems)
                    viewModel.launchLoad(SearchTabType.GroceryItems, trimmed)
                }
            }
            null -> {}
        }

        // This is launched rather than awaited, so emit returns without waiting for it to finish.
        viewModel.viewModelScope.launch { ClearRecentSearchCoroutine(viewModel, trimmed).invoke() }
    }
}
