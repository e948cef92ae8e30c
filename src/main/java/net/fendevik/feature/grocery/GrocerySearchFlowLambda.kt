package net.fendevik.feature.grocery

import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.update
import net.fendevik.core.common.extensions.catchError
import net.fendevik.core.ui.presentation.data.UiRestaurant

/**
 * Runs one search. onStart marks loading and clears the previous error before the request. A
 * failure sets the error flags from the thrown error. Success clears the flags and replaces the
 * grid. The repository call runs on its ioDispatcher, and state updates run in the caller's
 * context.
 */
internal suspend fun GroceryViewModel.searchGroceryItems(
	store: UiRestaurant,
	searchText: String
) {
    flow {
			emit(
				grocerySearchItemsRepository.searchItems(
					restaurantId = store.restaurantId,
					branchId = store.branchId,
					searchText = searchText
				)
			)
		}
		.flowOn(grocerySearchItemsRepository.ioDispatcher)
		.onStart {
			_uiState.update { state ->
				state.copy(
					isLoading = true, hasError = false,
					errorMessage = "", isConnectionError = false,
					isTimeOut = false
				)
			}
		}
		.catchError {
			_uiState.update { state ->
				state.copy(
					isLoading = false,
					hasError = true, errorMessage = it.message,
					isConnectionError = it.isNetworkError,
					isTimeOut = it.isTimeoutError
				)
			}
		}
		.collect { result ->
			_uiState.update {
				// headerIndexMap is read when the result arrives, not when the search starts.
				it.copy(
					isLoading = false, hasError = false, errorMessage = "",
					isConnectionError = false, isTimeOut = false,
					productsGridItems = result.toProductsGridItems(
						headerIndexMap,
						currencyPrice
					)
				)
			}
		}
}
