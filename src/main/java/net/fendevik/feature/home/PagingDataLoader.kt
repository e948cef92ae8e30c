/*
 * Loads paged category data for the given page id into the view model after emptying the current
 * paging state. The repository flow is cached in the view model scope, and emissions pass through
 * transformLatest. Errors go to ErrorStateReducer, and collectLatest hands the newest page data to
 * PagingDataCollector2, cancelling work for older emissions.
 */
package net.fendevik.feature.home

import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.transformLatest
import net.fendevik.core.common.extensions.catchError

class PagingDataLoader(
  private val viewModel: RestaurantsListViewModel,
  private val page: Int,
) {
  suspend operator fun invoke() {
    // Clear previous paging data while waiting for new request
    viewModel.pagingDataState.value = PagingData.empty()

    viewModel.categoriesRepository.getCategoriesPagingFlow(
      categoryId = page,
    )
      .cachedIn(viewModel.viewModelScope)
      .transformLatest { pagingData ->
        LoadingStateReducer(viewModel)
        emit(pagingData)
      }.catchError { ex ->
        ErrorStateReducer(ex, viewModel)
      }.collectLatest { pagingData ->
        PagingDataCollector2(viewModel).collect(pagingData)
      }
  }
}
