/*
 * Runs a product search for GroceryViewModel once a store is known. A blank query resets the
 * search flags and results; any other query launches a coroutine that collects the repository
 * search flow, marks loading when it starts, stores the branch id and next page from a successful
 * response and hands the products to searchProducts, and resets the flags on failure. The function
 * returns once the coroutine is launched, not when the search ends.
 */
package net.fendevik.feature.grocery

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

internal suspend inline fun GroceryViewModel.SearchQueryCollector(query: String) {
    // Without storeInfo there is no branch to search, so the query is ignored and the state is
    // left unchanged.
    uiState.value.storeInfo?.let { storeInfo ->
        if (query.isBlank()) {
            uiState.update {
                it.copy(
                    isSearchLoading = false,
                    isSearching = false,
                    error = null,
                    searchResults = null
                )
            }
        } else {
            viewModelScope.launch {
                repository.searchGroceryItems(
                    branchId = storeInfo.branchId,
                    searchQuery = query
                ).onStart {
                    // Only one of the two loading flags is set: isLoading when no grocery products
                    // are loaded yet, isSearchLoading when some are already shown.
                    uiState.update {
                        it.copy(
                            error = null,
                            isLoading = groceryProducts.isEmpty(),
                            isSearchLoading = groceryProducts.isNotEmpty(),
                            isSearching = true
                        )
                    }
                }.mapData()
                    .catch {
                        // This only handles exceptions thrown upstream of it; exceptions thrown
                        // inside the collectLatest block are not caught here.
                        uiState.update { groceryState ->
                            groceryState.copy(
                                isLoading = false,
                                isSearchLoading = false,
                                isSearching = false
                            )
                        }
                    }
                    .collectLatest { apiResult ->
                        apiResult.onSuccess { response ->
                            curtailBranchId = response.curtailBranchId.orEmpty()

                            log(
                                "Response" to response,
                                "data" to response.data,
                                "list" to response.data?.products,
                                "categories" to response.categories,
                                "coupons" to response.coupons,
                                "isOpen" to response.isOpen
                            )

                            // The next page to request is one past the returned index, for example
                            // a pageIndex of 2 gives 3.
                            curtailProductPage = response.pagination?.pageIndex.orZero().inc()

                            // A null isOpen counts as closed, and a missing product or category
                            // list is passed on as an empty list.
                            searchProducts(
                                searchQuery = query,
                                products = response.data?.products.orEmpty(),
                                categories = response.categories.orEmpty(),
                                isOpen = response.isOpen == true,
                                callback = { error ->
                                    eventController.onShowToast(error)
                                }
                            )

                        }.onFailure { error ->
                            when (error) {
                                is RestCrashException -> eventController.offerEvent(RestCrashEvent)
                                is InternetException -> eventController.offerEvent(InternetEvent)
                                else -> eventController.onShowToast(error.errorMessage)
                            }

                            uiState.update {
                                it.copy(
                                    isLoading = false,
                                    isSearchLoading = false,
                                    isSearching = false
                                )
                            }
                        }

                    }
            }
        }
    }
}
