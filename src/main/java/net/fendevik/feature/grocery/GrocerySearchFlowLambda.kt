package net.fendevik.feature.grocery

import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.update
import net.fendevik.core.common.extensions.catchError
import net.fendevik.core.ui.presentation.data.UiRestaurant

/**
 * Runs one search. onStart marks loading and clears the previous error before the request. A
 * failure sets the error from the thrown error. Success hands the items to SearchResultCollector.
 * The repository call runs on its ioDispatcher, and state updates run in the caller's
 * context.
 */
internal suspend fun GroceryViewModel.searchGroceryItems(
	store: UiRestaurant,
	searchText: String
) {
    grocerySearchItemsRepository.searchItems(
			restaurantId = store.id,
			branchId = store.branchId,
			searchText = searchText
		)
		.flowOn(grocerySearchItemsRepository.ioDispatcher)
		.onStart {
			uiState.update { state ->
				state.copy(isSearchLoading = true, error = null)
			}
		}
		.catchError {
			uiState.update { state ->
				state.copy(isSearchLoading = false, error = it)
			}
		}
		.collect(SearchResultCollector(this, store, searchText))
}
