/*
 * Updates the cart indicators and the view model's selected branch id from a cart count result.
 */
package com.zenrara.branches.presentation

import com.zenrara.branches.domain.model.BranchItemsCount
import com.zenrara.core.utilities.network.NetworkResult
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

internal class CartCheckCollector(private val viewModel: BranchViewModel) : FlowCollector<NetworkResult<*>> {

    private suspend fun handleCartState(result: NetworkResult<*>) {
        when (result) {
            is NetworkResult.NetworkError -> {
                // A failed check treats the cart as empty and clears the selected branch id.
                viewModel.uiState.update {
                    viewModel.uiState.value.copy(
                        hasItemsInCart = false,
                        totalItemCount = 0
                    )
                }
                viewModel.setSelectedBranchId(null)
            }
            is NetworkResult.NetworkSuccess<*> -> {
                // For example, a count of 3 sets hasItemsInCart to true and totalItemCount to 3,
                // and a count of 0 sets them to false and 0; the branch id then comes from the
                // same result.
                val count = result.data as BranchItemsCount
                viewModel.uiState.update {
                    viewModel.uiState.value.copy(
                        hasItemsInCart = count.count > 0,
                        totalItemCount = count.count
                    )
                }
                viewModel.setSelectedBranchId(count.id)
            }
        }
    }

    override suspend fun emit(value: NetworkResult<*>) {
        handleCartState(value)
    }
}
