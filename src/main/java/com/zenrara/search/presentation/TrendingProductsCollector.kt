/*
 * Applies the trending-products result collected by SearchViewModel.getTrendingProducts, used on
 * the suggestion screen and as the fallback when a search finds no products. A success appends the
 * mapped products as one page with nothing more to load. A failure records the error on the list
 * with an empty action and leaves showTrendingProducts as it was.
 */
package com.zenrara.search.presentation

import com.zenrara.core.utilities.network.NetworkResult
import com.zenrara.search.domain.model.Product
import com.zenrara.search.presentation.data.ProductMapper
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

internal class TrendingProductsCollector(
    private val viewModel: SearchViewModel
) : FlowCollector<NetworkResult<*>> {

    override suspend fun emit(value: NetworkResult<*>) {
        when (value) {
            is NetworkResult.NetworkError -> {
                val error = value.error.message ?: ""
                viewModel.stateFlow.update {
                    it.copy(
                        trendingProductsListUiState = it.trendingProductsListUiState.withError(
                            error
                        ) {}
                    )
                }
            }

            is NetworkResult.NetworkSuccess<*> -> {
                val products = value.data as List<Product>
                val list = ProductMapper().toProductItems(products)
                // showTrendingProducts follows this response alone, so an empty success hides the
                // section even if it showed before.
                viewModel.stateFlow.update {
                    it.copy(
                        trendingProductsListUiState = it.trendingProductsListUiState.appendPage(
                            list, false
                        ),
                        showTrendingProducts = products.isNotEmpty()
                    )
                }
            }
        }
    }
}
