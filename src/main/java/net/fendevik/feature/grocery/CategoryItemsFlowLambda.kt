/*
 * Loads one page of grocery categories and mirrors the request's progress into uiState. The
 * repository call runs on its ioDispatcher, while the onStart, catchError and collect steps update
 * state in the caller's context.
 */
package net.fendevik.feature.grocery

import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.update
import net.fendevik.core.common.extensions.catchError

internal suspend fun GroceryStoreViewModel.loadGroceryCategories(
		pageIndex: Int,
		pageSize: Int
	) {
    flow {
			emit(
				groceryCategoriesRepository.loadCategories(
					pageIndex = pageIndex,
					pageSize = pageSize
				)
			)
		}
		.flowOn(groceryCategoriesRepository.ioDispatcher)
		.onStart {
			uiState.update { state ->
				state.copy(
					isLoading = true, hasError = false,
					errorMessage = "", isConnectionError = false,
					isTimeOut = false
				)
			}
		}
		.catchError {
			uiState.update { state ->
				state.copy(
					isLoading = false,
					hasError = true, errorMessage = it.message,
					isConnectionError = it.isNetworkError,
					isTimeOut = it.isTimeoutError
				)
			}
		}
		.collect { response ->
			uiState.update {
				// Success clears every error flag a previous failure set, so a retried load leaves
				// no stale error beside the new categories.
				it.copy(
					isLoading = false, hasError = false, errorMessage = "",
					isConnectionError = false, isTimeOut = false,
					groceryCategoriesList = response.toGroceryCategories(
						currencyFormatter = currencyPrice
					)
				)
			}
		}
}
