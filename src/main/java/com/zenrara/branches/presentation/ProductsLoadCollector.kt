/*
 * Applies each page of loaded products to the UI state. A success maps the page's products, sorts
 * them with ProductOrderComparator and appends them to the product list along with the page's
 * canLoadMore flag. An error puts the message into the list's error state and raises either a
 * login error or a general error. Both outcomes clear isLoadingMore.
 */
package com.zenrara.branches.presentation

import com.zenrara.branches.domain.model.BranchProduct
import com.zenrara.core.utilities.error.ErrorInfo
import com.zenrara.core.utilities.network.AuthenticationException
import com.zenrara.core.utilities.network.NetworkResult
import com.zenrara.core.utilities.view.PaginationResponse
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

internal class ProductsLoadCollector(private val viewModel: BranchViewModel) : FlowCollector<NetworkResult<*>> {

    /**
     * All four callbacks given to the error objects only call clearPendingFlagsOf.
     */
    private fun onRetryProducts() {
        viewModel.clearPendingFlagsOf()
    }

    private fun onRetryBranch() {
        viewModel.clearPendingFlagsOf()
    }

    private fun onDismissProductsError() {
        viewModel.clearPendingFlagsOf()
    }

    private fun onDismissError() {
        viewModel.clearPendingFlagsOf()
    }

    private suspend fun handleProductsState(result: NetworkResult<*>) {
        when (result) {
            is NetworkResult.NetworkError -> {
                viewModel.uiState.update {
                    val current = viewModel.uiState.value
                    current.copy(
                        productsListState = current.productsListState.withErrorDefaults(result.exception.message ?: ""),
                        isLoadingMore = false,
                        loginErrorState = if (result.exception is AuthenticationException) {
                            AuthenticationException(
                                result.exception.message,
                                ::onRetryProducts,
                                ::onRetryBranch
                            )
                        } else null,
                        generalErrorState = if (result.exception !is AuthenticationException) {
                            ErrorInfo(
                                result.exception.message ?: "",
                                ::onDismissProductsError,
                                ::onDismissError
                            )
                        } else null
                    )
                }
            }
            is NetworkResult.NetworkSuccess<*> -> {
                val page = result.data as PaginationResponse<BranchProduct>
                // Sorting covers only this page: a page holding sold-out A and then available B is
                // appended as B and then A after the items already listed.
                val products = page.data.map {
                    viewModel.storeIndustryState.map(it)
                }.sortedWith(ProductOrderComparator())
                viewModel.uiState.update {
                    viewModel.uiState.value.copy(
                        productsListState = viewModel.uiState.value.productsListState.appendPage(
                            products,
                            page.canLoadMore
                        ),
                        isLoadingMore = false
                    )
                }
            }
        }
    }

    override suspend fun emit(value: NetworkResult<*>) {
        handleProductsState(value)
    }
}
