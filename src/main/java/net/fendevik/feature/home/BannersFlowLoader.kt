package net.fendevik.feature.home

import androidx.lifecycle.viewModelScope
import androidx.paging.cachedIn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.onStart
import net.fendevik.core.common.extensions.catchError

class BannersFlowLoader(
    private val viewModel: RestaurantsListViewModel,
    private val bannerId: Int,
    private val bannerType: String
) : suspend (CoroutineScope) -> Unit {
    /**
     * Suspends until the pager flow ends. cachedIn keeps loaded pages for the life of
     * viewModelScope, so collecting again does not refetch them. Loading starts on collection and
     * errors go to ErrorStateReducer.
     */
    override suspend fun invoke(p1: CoroutineScope) {
        viewModel.bannersRepository.loadRestaurantsPager(bannerId, bannerType)
            .cachedIn(viewModel.viewModelScope)
            .onStart { LoadingStateReducer(viewModel) }
            .catchError { ErrorStateReducer(it, viewModel) }
            .collect { data ->
                PagingDataCollector(data, viewModel).collect()
            }
    }
}
