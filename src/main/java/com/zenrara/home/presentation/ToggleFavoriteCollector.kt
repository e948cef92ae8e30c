/*
 * Applies the outcome of a wishlist toggle for one product on one branch to the home CMS list
 * state. Both success and error rebuild every CMS section and change only the products whose
 * integrationId equals productId. Each matching product gets the value returned by the
 * repository's toggleWishlist stored in isWishlistLoading, and its favorite loading flag is
 * cleared. The error path also sets either an authentication exception or general error info, and
 * every action on either one calls the view model's callResetUiState.
 */
package com.zenrara.home.presentation

import com.zenrara.core.utilities.error.ErrorInfo
import com.zenrara.core.utilities.network.AuthenticationException
import com.zenrara.core.utilities.network.NetworkResult
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

/**
 * Bound to a single productId and branchId, so each emission touches only products with that
 * integrationId.
 */
internal class ToggleFavoriteCollector(
    private val viewModel: HomeViewModel,
    private val productId: String,
    private val branchId: Long
) : FlowCollector<NetworkResult<*>> {
    /**
     * The handler does not suspend and runs synchronously inside emit.
     */
    override suspend fun emit(value: NetworkResult<*>) = handleFavoriteResult(value)

    private fun handleFavoriteResult(result: NetworkResult<*>) {
        // The new state is built inside update from currentState's CMS list.
        viewModel._uiState.update { currentState ->
            when (result) {
                is NetworkResult.NetworkSuccess -> {
                    // Every section is copied, and non-matching products are returned as the same
                    // instances. With sections A[p1,p2] and B[p3] and productId "p2", only p2 is
                    // replaced. If nothing matches, the rebuilt lists have the same contents.
                    val listProducts = currentState.cmsListState.data.map { cmsSection ->
                        cmsSection.copy(
                            products = cmsSection.products.map { product ->
                                if (product.integrationId == productId)
                                    product.copy(
                                        isWishlistLoading = viewModel.wishlistRepository.toggleWishlist(
                                            productId,
                                            branchId
                                        ),
                                        isFavoriteLoading = false
                                    )
                                else
                                    product
                            }
                        )
                    }

                    // Only cmsListState and the screen-level isFavoriteLoading are changed, and
                    // every other field is carried over by copy.
                    viewModel._uiState.value.copy(
                        cmsListState = currentState.cmsListState.setData(listProducts),
                        isFavoriteLoading = false
                    )
                }

                is NetworkResult.NetworkError -> {
                    // Same per-product mapping as the success branch, so matching products are
                    // updated even when the call failed.
                    val listProducts = currentState.cmsListState.data.map { cmsSection ->
                        cmsSection.copy(
                            products = cmsSection.products.map { product ->
                                if (product.integrationId == productId) {
                                    product.copy(
                                        isWishlistLoading = viewModel.wishlistRepository.toggleWishlist(
                                            productId,
                                            branchId
                                        ),
                                        isFavoriteLoading = false
                                    )
                                } else {
                                    product
                                }
                            }
                        )
                    }


                    // Exactly one of exception and error is non-null, chosen by whether the error
                    // is an AuthenticationException.
                    viewModel._uiState.value.copy(
                        cmsListState = currentState.cmsListState.setData(listProducts),
                        exception = if (result.error is AuthenticationException) {
                            AuthenticationException(
                                message = result.error.message,
                                positiveAction = viewModel::callResetUiState,
                                negativeAction = viewModel::callResetUiState,
                            )
                        } else null,
                        error = if (result.error !is AuthenticationException) {
                            // A null error message becomes an empty string.
                            ErrorInfo(
                                message = result.error.message ?: "",
                                onRetry = viewModel::callResetUiState,
                                onDismiss = viewModel::callResetUiState
                            )
                        } else null,
                        isFavoriteLoading = false
                    )
                }
            }
        }
    }
}
