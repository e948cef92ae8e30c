/*
 * Applies the result of a branch cart lookup to the product screen. A failure empties the cart. A
 * success stores the cart's id, count and items and may open the similar products sheet.
 */
package com.zenrara.branches.presentation

import com.zenrara.branches.domain.model.BranchItemsCount
import com.zenrara.core.utilities.network.NetworkResult
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

internal class CheckBranchCartCollector(
    private val viewModel: ProductViewModel,
    private val checkCart: Boolean
) : FlowCollector<NetworkResult<BranchItemsCount>> {
    override suspend fun emit(value: NetworkResult<BranchItemsCount>) {
        handleBranchCartResult(value)
    }

    suspend fun handleBranchCartResult(data: NetworkResult<BranchItemsCount>) {
        if (data is NetworkResult.NetworkError) {
            // Any error is treated as having no cart: the items are emptied, the cart is hidden,
            // and its id and count are cleared.
            viewModel.setCartItems(emptyList())
            viewModel.state.update { _ ->
                viewModel.state.value.copy(
                    isCartVisible = false,
                    cartCount = 0,
                    cartId = null
                )
            }
        } else if (data is NetworkResult.NetworkSuccess) {
            viewModel.state.update { _ ->
                viewModel.state.value.copy(
                    cartId = data.data.id,
                    isCartVisible = data.data.count > 0,
                    cartCount = data.data.count
                )
            }
            viewModel.setCartItems(data.data.branchCartItems)
            // Runs after setCartItems has replaced the list with the fetched items.
            viewModel.syncSelectedItem()
            if (!checkCart || viewModel.state.value.userDismissedSimilarProductsSheet) {
                return
            }
            // The sheet shows when the cart holds at most one item and the loaded product has
            // similar products. For example, count 1 with three similar products gives true, count
            // 2 gives false, and null product data gives false.
            viewModel.state.update { _ ->
                viewModel.state.value.copy(
                    showSimilarProductsSheet = data.data.count <= 1 && !viewModel.state.value.data?.similarProducts.isNullOrEmpty()
                )
            }
        }
    }
}
