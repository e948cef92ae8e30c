/*
 * Applies the result of the store lookup started by SearchViewModel.updateStores, which hands over
 * the ids it searched with so the error state can repeat the same lookup. A success appends the
 * mapped branches as a page, keeping the response's canLoadMore. It then shows the stores or, when
 * the list is still empty, the trending stores if any were loaded.
 */
package com.zenrara.search.presentation

import com.zenrara.core.utilities.network.NetworkResult
import com.zenrara.core.utilities.view.PaginationResponse
import com.zenrara.search.domain.model.Branch
import com.zenrara.search.presentation.data.BranchMapper
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

internal class StoresCollector(
    private val viewModel: SearchViewModel,
    private val productIds: List<Long>
) : FlowCollector<NetworkResult<*>> {

    override suspend fun emit(value: NetworkResult<*>) {
        when (value) {
            is NetworkResult.NetworkError -> {
                val error = value.error.message ?: ""
                // The error action reruns updateStores, which resets the list and starts a new
                // request. Store results are hidden, and trending stores replace them only if that
                // list already has data.
                viewModel.stateFlow.update {
                    it.copy(
                        storeListUiState = it.storeListUiState.withError(error) {
                            viewModel.updateStores(productIds)
                        },
                        showStores = false,
                        showTrendingStores = it.trendingStoresListUiState.data.isNotEmpty()
                    )
                }
            }

            is NetworkResult.NetworkSuccess<*> -> {
                val result = value.data as PaginationResponse<Branch>
                val list = BranchMapper().toBranchItems(result.data)
                // Visibility is judged on the list after appending, not on this page alone. For
                // example, an empty later page added to 10 stores still shows stores.
                viewModel.stateFlow.update {
                    val stores = it.storeListUiState.appendPage(
                        list, result.canLoadMore
                    )
                    it.copy(
                        storeListUiState = stores,
                        showStores = stores.data.isNotEmpty(),
                        showTrendingStores = stores.data.isEmpty() &&
                                it.trendingStoresListUiState.data.isNotEmpty()
                    )
                }
            }
        }
    }
}
