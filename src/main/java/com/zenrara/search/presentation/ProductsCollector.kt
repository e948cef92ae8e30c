/*
 * Applies the result of a product search started by SearchViewModel.getProducts. On success the
 * mapped products fill the product list and the store lookup starts with their branch ids. If none
 * were found, trending products are loaded as a fallback. On failure the list gets an error whose
 * action reruns getProducts, trending products are loaded, and stores are reloaded with an empty
 * id list.
 */
package com.zenrara.search.presentation

import com.zenrara.core.utilities.network.NetworkResult
import com.zenrara.location.common.LocationPermissionNotGrantedException
import com.zenrara.search.domain.model.Product
import com.zenrara.search.presentation.data.ProductMapper
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

internal class ProductsCollector(
    private val viewModel: SearchViewModel
) : FlowCollector<NetworkResult<*>> {

    override suspend fun emit(value: NetworkResult<*>) {
        when (value) {
            is NetworkResult.NetworkError -> {
                val error = value.error.message ?: ""
                viewModel.stateFlow.update {
                    // The permission flag is false only when the failure is a
                    // LocationPermissionNotGrantedException; any other error sets it to true.
                    it.copy(
                        productListUiState = it.productListUiState.withError(error) {
                            viewModel.getProducts()
                        },
                        showProducts = false,
                        showTrendingProducts = it.trendingProductsListUiState.data.isNotEmpty(),
                        isLocationPermissionGranted = value.error !is LocationPermissionNotGrantedException
                    )
                }
                // getTrendingProducts suspends inside emit until its flow completes, so
                // updateStores starts only after trending products have been collected; the same
                // order holds on the success path.
                viewModel.getTrendingProducts()
                viewModel.updateStores(emptyList())

            }

            is NetworkResult.NetworkSuccess<*> -> {
                val products = value.data as List<Product>
                val list = ProductMapper().toProductItems(products)
                viewModel.stateFlow.update {
                    // The whole search response is appended as one page with canLoadMore false, so
                    // the product list never asks for a next page.
                    it.copy(
                        productListUiState = it.productListUiState
                            .appendPage(list, false),
                        showProducts = products.isNotEmpty(),
                        showTrendingProducts = products.isEmpty() &&
                                it.trendingProductsListUiState.data.isNotEmpty()
                    )
                }
                if (products.isEmpty()) {
                    viewModel.getTrendingProducts()
                }

                viewModel.updateStores(products.map { it.branchId })
            }
        }
    }
}
