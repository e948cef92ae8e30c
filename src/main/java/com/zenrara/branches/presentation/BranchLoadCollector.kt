/*
 * Applies the result of a branch load to the view model's UI state. An error clears the selected
 * store and categories and raises either a login error or a general error. A success sets the
 * store filters and the selected store, rebuilds the category tabs when reloadCategories is set,
 * and then sends BranchAction.CheckBranchCart. The private callbacks are passed to the error
 * objects as function references, so they run later from the UI, not during collection.
 */
package com.zenrara.branches.presentation

import com.zenrara.branches.domain.model.Branch
import com.zenrara.branches.presentation.data.BranchAction
import com.zenrara.branches.presentation.data.UiBranchCategoryItem
import com.zenrara.core.utilities.TextFormatter
import com.zenrara.core.utilities.error.ErrorInfo
import com.zenrara.core.utilities.network.AuthenticationException
import com.zenrara.core.utilities.network.NetworkResult
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

/**
 * reloadCategories decides whether a successful load also rebuilds the category tabs and restarts
 * the product list.
 */
internal class BranchLoadCollector(
    private val viewModel: BranchViewModel,
    private val reloadCategories: Boolean
) : FlowCollector<NetworkResult<*>> {

    /**
     * This is the first callback of the AuthenticationException built on a failed load, and
     * dismissBranchRetry is the second callback of ErrorInfo. Each of them only clears the view
     * model's pending flags.
     */
    private fun retryBranchFetch() {
        viewModel.clearPendingFlagsOf()
    }

    private fun reloadBranchData() {
        viewModel.openSearchBar()
    }

    private fun dismissBranchLoadError() {
        viewModel.openSearchBar()
    }

    private fun dismissBranchRetry() {
        viewModel.clearPendingFlagsOf()
    }

    private suspend fun handleBranchState(result: NetworkResult<*>) {
        when (result) {
            is NetworkResult.NetworkError -> {
                viewModel.uiState.update {
                    val current = viewModel.uiState.value
                    current.copy(
                        selectedStore = null,
                        categories = null,
                        loginErrorState = if (result.exception is AuthenticationException) {
                            AuthenticationException(
                                result.exception.message,
                                ::retryBranchFetch,
                                ::reloadBranchData
                            )
                        } else null,
                        generalErrorState = if (result.exception !is AuthenticationException) {
                            ErrorInfo(
                                result.exception.message ?: "",
                                ::dismissBranchLoadError,
                                ::dismissBranchRetry
                            )
                        } else null,
                        isLoading = false
                    )
                }
            }
            is NetworkResult.NetworkSuccess<*> -> {
                val branch = result.data as Branch

                // The currency code, country code and country id are stored on the view model
                // before the branch is mapped into the selected store.
                viewModel.setStoreFilter(branch.currencyCode)
                viewModel.setProductSearchTerm(branch.countryCode)
                viewModel.setStoreFilterId(branch.countryId)

                val storeFilter = viewModel.filterState.map(branch)
                viewModel.uiState.update {
                    val currentState = viewModel.uiState.value
                    currentState.copy(
                        selectedStore = storeFilter.copy(
                            // Prime members see free delivery instead of the branch's own delivery text
                            deliveryText = if (currentState.isPrime) {
                                TextFormatter.chooseByLocale("Free Delivery", "توصيل مجاني")
                            } else {
                                storeFilter.deliveryLabel
                            }
                        ),
                        isAuthenticated = viewModel.sessionDataSourceOf.userType.contains("PIK", true),
                        loginErrorState = null,
                        generalErrorState = null,
                        isLoading = false
                    )
                }

                if (reloadCategories) {
                    viewModel.categories.clear()
                    val tabs = mutableListOf<UiBranchCategoryItem>()
                    branch.categories.forEach {
                        tabs.add(viewModel.storeSearchState.map(it))
                    }
                    // The old selection is read before the update below replaces categories. If
                    // the tab with id 5 was selected, it stays the only selected tab. After an
                    // error categories is null, so the mapped tabs keep their own selection.
                    val currentSelectedCategory = viewModel.uiState.value.categories?.find {
                        it.isSelected
                    }
                    currentSelectedCategory?.let {
                        tabs.forEach { branchCategoryItem ->
                            branchCategoryItem.setSelected(branchCategoryItem.id == it.id)
                        }
                    }
                    viewModel.categories.addAll(tabs)
                    viewModel.uiState.update {
                        viewModel.uiState.value.copy(
                            categories = tabs,
                            productsListState = it.productsListState.initial()
                        )
                    }
                    viewModel.refreshProducts()
                }

                // This runs on every successful load, whether or not categories were rebuilt.
                viewModel.onEvent(BranchAction.CheckBranchCart)
            }
        }
    }

    override suspend fun emit(value: NetworkResult<*>) {
        handleBranchState(value)
    }
}
