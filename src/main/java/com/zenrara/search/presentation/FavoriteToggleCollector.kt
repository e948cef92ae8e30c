package com.zenrara.search.presentation

import com.zenrara.core.utilities.network.NetworkResult
import com.zenrara.search.presentation.data.UiProductItem
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

/**
 * Rolls back an optimistic favorite toggle when the request fails.
 */
internal class FavoriteToggleCollector(
    private val viewModel: SearchViewModel,
    private val isProduct: Boolean,
    private val list: List<UiProductItem>
) : FlowCollector<NetworkResult<*>> {

    override suspend fun emit(value: NetworkResult<*>) {
        when (value) {
            is NetworkResult.NetworkError -> {
                viewModel.stateFlow.update {
                    // The whole snapshot taken before the toggle is restored. Any other change
                    // made to that list since then is replaced as well.
                    if (isProduct) it.copy(
                        productListUiState = it.productListUiState.setData(list),
                        toggleProductFavoriteError = value.error.message
                    ) else
                        it.copy(
                            trendingProductsListUiState = it.trendingProductsListUiState.setData(
                                list
                            ), toggleProductFavoriteError = value.error.message
                        )
                }

            }

            is NetworkResult.NetworkSuccess<*> -> {}
        }
    }
}
