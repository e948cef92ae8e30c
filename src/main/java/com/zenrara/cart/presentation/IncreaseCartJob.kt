/*
 * Raises the quantity of one cart product by one on the server and reflects the outcome in the
 * CartViewModel's state flow. execute returns at once when the quantity has already reached
 * maxQuantity. Otherwise it flags that product as loading in the cart list and in the selected
 * cart, then sends an add-to-cart request and hands each result to IncreaseCartCollector. The
 * collector either clears the loading flags and sets an auth error or a general error, or swaps in
 * the mapped server cart and rebuilds the list. Both classes write viewModel._state directly, and
 * they also use the view model's repository, mapper and helper methods.
 */
package com.zenrara.cart.presentation

import com.zenrara.cart.domain.model.AddToCartRequest
import com.zenrara.cart.domain.model.Cart
import com.zenrara.cart.presentation.data.UiCartProductItem
import com.zenrara.core.utilities.error.ErrorInfo
import com.zenrara.core.utilities.network.AuthenticationException
import com.zenrara.core.utilities.network.NetworkResult
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

class IncreaseCartJob(
    private val item: UiCartProductItem,
    private val viewModel: CartViewModel
) {

    suspend fun execute() {
        // Nothing is sent and no flag is set when the product is full: with quantity 5 and
        // maxQuantity 5 the call ends here, and a quantity above the maximum is treated the same
        // way.
        if (item.quantity >= item.maxQuantity) {
            return
        }

        /* set loading indicator */
        viewModel._state.update { currentState ->
            val viewState = viewModel._state.value
            // Only the cart whose cartId matches item.cartId changes. Within it, every product has
            // its loading flag recomputed, so only the product with the matching id ends up true.
            // When no cart is selected, selectedCart stays null.
            viewState.copy(
                cartListState = currentState.cartListState.setData(
                    viewState.cartListState.data.map { data ->
                        if (data.cartId == item.cartId) {

                            data.copy(
                                products = data.products.map { product ->
                                    /* mark only the intended product as loading */
                                    product.copy(isQuantityLoading = product.id == item.id)
                                }
                            )
                        } else {
                            data
                        }
                    }
                ),
                selectedCart = currentState.selectedCart?.copy(
                    products = currentState.selectedCart.products.map { product ->
                        /* mark only the intended product as loading */
                        product.copy(isQuantityLoading = product.id == item.id)
                    }
                )
            )
        }

        // The request carries the absolute target quantity rather than a step: quantity 2 sends 3.
        // collect suspends execute until the repository flow completes, and each emission reaches
        // the collector in order.
        viewModel
            .cartRepository
            .addToCart(
                AddToCartRequest(
                    item.integrationId,
                    item.variantId,
                    item.branchId,
                    item.quantity + 1
                )
            )
            .collect(
                IncreaseCartCollector(viewModel, item)
            )
    }

    /**
     * Applies each add-to-cart result to the view model state. Only NetworkError and
     * NetworkSuccess are matched; any other result kind leaves the state unchanged.
     */
    private class IncreaseCartCollector(
        private val viewModel: CartViewModel,
        private val item: UiCartProductItem
    ) : FlowCollector<NetworkResult<Cart?>> {

        override suspend fun emit(result: NetworkResult<Cart?>) {
            when (result) {
                is NetworkResult.NetworkError -> {
                    val exception = result.error

                    /* clear loading indicator */
                    viewModel._state.update { currentState ->
                        val viewState = viewModel._state.value
                        // On failure, the loading flag is cleared on every product of the matching
                        // cart and of the selected cart, not only on the product flagged earlier.
                        // Exactly one of authException and error is set, depending on whether the
                        // exception is an AuthenticationException. Every callback only calls
                        // clearCartState, and a missing message becomes an empty string.
                        viewState.copy(
                            cartListState = currentState.cartListState.setData(
                                viewState.cartListState.data.map { data ->

                                    if (data.cartId == item.cartId) {

                                        data.copy(
                                            products = data.products.map { product ->
                                                product.copy(isQuantityLoading = false)
                                            }
                                        )
                                    } else {
                                        data
                                    }
                                }
                            ),
                            selectedCart = currentState.selectedCart?.copy(
                                products = currentState.selectedCart.products.map { product ->
                                    product.copy(isQuantityLoading = false)
                                }
                            ),
                            authException = if (exception is AuthenticationException) {
                                AuthenticationException(
                                    message = exception.message,
                                    negativeAction = { viewModel.clearCartState() },
                                    positiveAction = { viewModel.clearCartState() }
                                )
                            } else null,
                            error = if (exception !is AuthenticationException) {
                                ErrorInfo(
                                    message = exception.message.orEmpty(),
                                    onDismiss = { viewModel.clearCartState() },
                                    onRetry = { viewModel.clearCartState() }
                                )
                            } else null
                        )
                    }
                }

                is NetworkResult.NetworkSuccess -> {
                    // The server cart is mapped once. The same object then becomes selectedCart
                    // and replaces the matching entry in the list.
                    val newCart = viewModel.dataHolder.map(result.data!!)
                    // selectedCart is written before the list is rebuilt, so the state read next
                    // already holds the new cart.
                    viewModel._state.update {
                        viewModel._state.value.copy(
                            selectedCart = newCart
                        )
                    }

                    // The cart with the matching id is replaced by newCart, and carts with zero
                    // items are then dropped. For example, if the server returns cart B with 0
                    // items from the list [A(3), B(1)], the result is [A].
                    val newList = viewModel._state.value.cartListState.data.map {
                        if (it.cartId == item.cartId) newCart else it
                    }.filter { it.numberOfItems > 0 }
                    when {
                        // When any cart remains, the list, the summary text and the layout flags
                        // are written in one update. dismissBranchCart is true only when the
                        // updated cart itself came back with zero items.
                        newList.isNotEmpty() -> {
                            /* update both selected cart and cart list */
                            viewModel._state.update { currentState ->
                                viewModel._state.value.copy(
                                    cartListState = currentState.cartListState.setData(newList),
                                    selectedCart = newCart,
                                    dismissBranchCart = newCart.numberOfItems == 0,
                                    cartsCountMessage = viewModel.formatSummary(newList),
                                    showProductsLayout = false,
                                    products = null,
                                    isLoading = false
                                )
                            }
                        }

                        else -> {
                            // When no carts are left, handleEmptyLayout takes over the state
                            // instead of the update above.
                            viewModel.handleEmptyLayout()
                        }
                    }
                }
            }
        }
    }
}
