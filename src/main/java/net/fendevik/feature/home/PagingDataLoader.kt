package net.fendevik.feature.home

import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.transformLatest
import net.fendevik.core.common.extensions.catchError

class PagingDataLoader(
  private val viewModel: HomeViewModel3,
  private val page: Int,
) {
  suspend fun load() {
    // Clear previous paging data while waiting for new request
    viewModel.pagingDataState.value = PagingData.empty()

    // Pages are cached in viewModelScope, and each newer PagingData cancels handling of the
    // previous one; errors are handed to ErrorStateReducer.
    viewModel.categoriesRepository.getCategoriesPagingFlow(
      page = page,
    )
      .cachedIn(viewModel.viewModelScope)
      .transformLatest { pagingData ->
        net.fendevik.feature.home.LoadingStateReducer(
          collector = this,
          source = pagingData
        )
      }.catchError { ex ->
        net.fendevik.feature.home.ErrorStateReducer(throwable = ex)
      }.collectLatest { pagingData ->
        PagingDataCollector2(viewModel).collect(pagingData)
      }
  }
}
