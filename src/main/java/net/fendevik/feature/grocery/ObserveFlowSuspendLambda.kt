/*
 * Fetches one page of coupons for the given index and size on the repository's IO dispatcher and
 * writes the result into the view model's uiState. On success it sets the mapped page and sets
 * hasMorePages from lastPage. On failure it stores the loading-failed state. Both paths clear
 * isLoading.
 */
package net.fendevik.feature.grocery

import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import net.fendevik.core.common.extensions.catchError
import net.fendevik.core.ui.presentation.data.UiRestaurant

class ObserveFlowSuspendLambda(
  private val viewModel: GroceryStoreViewModel,
  private val pageIndex: Int,
  private val pageSize: Int,
  private val filterState: UiRestaurant
) {
  suspend fun invokeSuspend() {
    val couponsRepository = viewModel.couponsRepository
    // The flow emits exactly one value, so onEach and collect each run at most once, and
    // invokeSuspend suspends until that single fetch has been handled.
    flow { emit(couponsRepository.getCoupons(pageIndex, pageSize)) }.flowOn(couponsRepository.ioDispatcher)
      .onEach { pagingData ->
        // Update isLoading when we start receiving data
        viewModel.uiState.update { it.copy(isLoading = false) }
      }.catchError { throwable ->
        viewModel.uiState.update { currentState ->
          currentState.copy(
            isLoading = false,
            currentPage = currentState.currentPage?.let { viewModel.getLoadingFailedState(throwable) }
              ?: viewModel.getLoadingFailedState(throwable)
          )
        }
      }.collect { pagingData ->
        viewModel.uiState.update { currentState ->
          currentState.copy(
            isLoading = false,
            currentPage = pagingData.toUiPage(filterState),
            hasMorePages = !pagingData.lastPage
          )
        }
      }
  }
}
