/*
 * Turns the result of an add-to-cart request into product screen state for one
 * UiBranchProductItem. Each emitted NetworkResult goes to handleCartResult. On success it stores
 * the mapped cart and then asks the view model to check the branch cart. On failure it re-enables
 * the button and stores either an auth failure or a general error. It reads and writes the view
 * model's state flow and uses its stateMapper.
 */
package com.zenrara.branches.presentation

import com.zenrara.branches.domain.model.Cart
import com.zenrara.branches.presentation.data.UiBranchProductItem
import com.zenrara.core.utilities.error.ErrorInfo
import com.zenrara.core.utilities.network.AuthenticationException
import com.zenrara.core.utilities.network.NetworkResult
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

/**
 * The item is kept only to find its own line in the returned cart by integrationId.
 */
internal class AddToCartCollector(
    private val viewModel: ProductViewModel,
    private val item: UiBranchProductItem
) : FlowCollector<NetworkResult<Cart>> {
    override suspend fun emit(value: NetworkResult<Cart>) {
        handleCartResult(value)
    }

    suspend fun handleCartResult(result: NetworkResult<Cart>) {
        when (result) {
            is NetworkResult.NetworkSuccess -> {
                // The cart is mapped once and used for both uiCartItem and this item's line;
                // uiCartProductItem becomes null when no mapped product shares the item's
                // integrationId.
                val data = viewModel.stateMapper.map(result.data)
                viewModel.state.update { _ ->
                    viewModel.state.value.copy(
                        addToCartButtonEnabled = true,
                        isAddToCartLoading = false,
                        isInCart = true,
                        updateCartSheet = false,
                        cartId = result.data.cartId,
                        uiCartProductItem = data.products.firstOrNull { it.integrationId == item.integrationId },
                        uiCartItem = data
                    )
                }
                // Called only after the state holds the new cartId and isInCart, and always with
                // true after a successful add.
                viewModel.checkBranchCart(true)
            }

            is NetworkResult.NetworkError -> {
                // isInCart, cartId and the cart items are left as they were, so a failed add keeps
                // any earlier cart data and only restores the button and loading flags.
                viewModel.state.update { _ ->
                    viewModel.state.value.copy(
                        addToCartButtonEnabled = true,
                        isAddToCartLoading = false,
                        updateCartSheet = false,
                        authException = if (result.error is AuthenticationException) {
                            // Only an AuthenticationException fills authException; any other error
                            // fills error instead, never both. Every action here resets the
                            // state.
                            AuthenticationException(
                                result.error.message,
                                { viewModel.resetState() },
                                { viewModel.resetState() })
                        } else {
                            null
                        },
                        error = if (result.error !is AuthenticationException) {
                            ErrorInfo(
                                result.error.message ?: "",
                                onRetry = { viewModel.resetState() },
                                onDismiss = { viewModel.resetState() })
                        } else {
                            null
                        }
                    )
                }
            }
        }
    }
}
