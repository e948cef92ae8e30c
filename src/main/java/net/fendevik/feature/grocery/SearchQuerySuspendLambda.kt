/*
 * Handles a search query for the current store. A blank query clears the search results and the
 * loading flags in uiState, and any other query launches SearchCoroutine in viewModelScope.
 * Nothing happens while storeInfo is null.
 */
package net.fendevik.feature.grocery

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class SearchQuerySuspendLambda(
  private val viewModel: GroceryStoreViewModel,
  private val query: String
) {
  suspend fun invokeSuspend() {
    viewModel.uiState.value.storeInfo?.let { storeInfo ->
      if (query.isBlank()) {
        // Reset to original state when search is cleared
        viewModel.uiState.update { currentState ->
          currentState.copy(
            isLoading = false,
            isSearchLoading = false,
            isSearching = false,
            searchGroceryList = emptyList()
          )
        }
      } else {
        // Perform search
        viewModel.viewModelScope.launch {
          SearchCoroutine(viewModel, storeInfo, query)()
        }
      }
    }
  }
}
