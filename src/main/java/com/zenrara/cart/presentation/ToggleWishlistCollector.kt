/*
 * Applies the result of a wishlist toggle for the product with this integrationId. Both branches
 * rewrite every matching product, in every cart of cartListState and in the optional products
 * list. Each match gets isWishListLoading from wishlistRepository.updateWishlist(integrationId,
 * id) and has isWishListUpdating cleared, while other products stay unchanged. Only the error
 * branch also raises an authentication or generic prompt, whose callbacks all call clearCartState.
 * The result payload is never read, which is why the type is NetworkResult<*>.
 */
package com.zenrara.cart.presentation

import com.zenrara.core.utilities.error.ErrorInfo
import com.zenrara.core.utilities.network.AuthenticationException
import com.zenrara.core.utilities.network.NetworkResult
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

/**
 * Applies the wishlist toggle result to the cart and product lists in the view model state.
 */
internal class ToggleWishlistCollector(
    private val viewModel: CartViewModel,
    private val integrationId: String,
    private val id: Long,
) : FlowCollector<NetworkResult<*>> {
    /**
     * Forwards emissions so the collector can be given to Flow.collect.
     */
    override suspend fun emit(value: NetworkResult<*>) = handleResult(value)

    suspend fun handleResult(result: NetworkResult<*>) {
        when (result) {
            is NetworkResult.NetworkError -> {
                // The error path still rewrites the matching products exactly as the success path
                // does, so their isWishListUpdating flag is cleared whatever the outcome.
                viewModel._state.update { state ->
                    viewModel._state.value.copy(
                        cartListState = state.cartListState.setData(
                            data = viewModel._state.value.cartListState.data.map { cartItem ->
                                cartItem.copy(
                                    products = cartItem.products.map {
                                        // Matching is done by integrationId only, so a product
                                        // that appears in several carts is updated in each of
                                        // them, with one updateWishlist call per match.
                                        if (it.integrationId == integrationId) it.copy(
                                            isWishListLoading = viewModel.wishlistRepository.updateWishlist(integrationId, id),
                                            isWishListUpdating = false
                                        ) else it
                                    }
                                )
                            }
                        ),
                        products = viewModel._state.value.products?.map { data ->
                            if (data.integrationId == integrationId) data.copy(
                                isWishListLoading = viewModel.wishlistRepository.updateWishlist(integrationId, id),
                                isWishListUpdating = false
                            ) else data
                        },
                        authenticationResetState = if (result.exception is AuthenticationException) {
                            // This field is non-null only for an AuthenticationException, and
                            // authenticationErrorState is filled only for other exceptions, so at
                            // most one prompt shows.
                            AuthenticationException(
                                message = result.exception.message,
                                positiveAction = ::onRetryAuth,
                                negativeAction = ::onRetryError,
                            )
                        } else null,
                        authenticationErrorState = if (result.exception !is AuthenticationException) {
                            // A null exception message becomes an empty description.
                            ErrorInfo(
                                description = result.exception.message.orEmpty(),
                                onRetry = ::onDismissAuth,
                                onDismiss = ::onDismissError
                            )
                        } else null,
                        isCartStateLoading = false,
                    )
                }
            }

            is NetworkResult.NetworkSuccess -> {
                // The success path leaves authenticationResetState and authenticationErrorState as
                // they were and only rewrites products and clears isCartStateLoading.
                viewModel._state.update { state ->
                    viewModel._state.value.copy(
                        cartListState = state.cartListState.setData(
                            data = viewModel._state.value.cartListState.data.map { cartItem ->
                                cartItem.copy(
                                    products = cartItem.products.map {
                                        if (it.integrationId == integrationId) it.copy(
                                            isWishListLoading = viewModel.wishlistRepository.updateWishlist(integrationId, id),
                                            isWishListUpdating = false
                                        ) else it
                                    }
                                )
                            }
                        ),
                        products = viewModel._state.value.products?.map { data ->
                            if (data.integrationId == integrationId) data.copy(
                                isWishListLoading = viewModel.wishlistRepository.updateWishlist(integrationId, id),
                                isWishListUpdating = false
                            ) else data
                        },
                        isCartStateLoading = false,
                    )
                }
            }
        }
    }

    /**
     * All four prompt callbacks lead to the same state reset, so retry and dismiss behave the same
     * after a failed toggle.
     */
    private fun onRetryAuth() = viewModel.clearCartState()
    private fun onRetryError() = viewModel.clearCartState()

    private fun onDismissAuth() = viewModel.clearCartState()
    private fun onDismissError() = viewModel.clearCartState()
}
