/*
 * Applies the trending-stores result collected by SearchViewModel.getTrendingStores during the
 * suggestion load. A success appends the mapped branches as one final page and shows the section
 * only if branches came back. An error is stored on the list with an empty action and leaves
 * showTrendingStores as it was.
 */
package com.zenrara.search.presentation

import com.zenrara.core.utilities.network.NetworkResult
import com.zenrara.search.domain.model.Branch
import com.zenrara.search.presentation.data.BranchMapper
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

internal class TrendingStoresCollector(
    private val viewModel: SearchViewModel
) : FlowCollector<NetworkResult<*>> {

    override suspend fun emit(value: NetworkResult<*>) {
        when (value) {
            is NetworkResult.NetworkError -> {
                val error = value.error.message ?: ""
                viewModel.stateFlow.update {
                    it.copy(
                        trendingStoresListUiState = it.trendingStoresListUiState.withError(error) {}
                    )
                }
            }

            is NetworkResult.NetworkSuccess<*> -> {
                val branches = value.data as List<Branch>
                val list = BranchMapper().toBranchItems(branches)
                // StoresCollector reads this list to decide whether trending stores replace an
                // empty or failed store search.
                viewModel.stateFlow.update {
                    it.copy(
                        trendingStoresListUiState = it.trendingStoresListUiState.appendPage(
                            list, false
                        ),
                        showTrendingStores = branches.isNotEmpty()
                    )
                }
            }
        }
    }
}
