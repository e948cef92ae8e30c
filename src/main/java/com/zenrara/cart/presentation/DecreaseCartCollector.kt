/*
 * Writes each result of the quantity-decrease request started by decreaseCartAction into the view
 * model's state. On an error it clears the loading flags in the selected cart and in the list
 * entry with the item's cartId, then sets exactly one of authException or error; both actions of
 * either one call clearCartState. On success it maps the returned cart through dataHolder, makes
 * it the selected cart and replaces the list entry with the same cartId. It then drops carts with
 * no items and either publishes the rest with a fresh summary or hands over to handleEmptyLayout
 * when none remain.
 */
package com.zenrara.cart.presentation

import com.zenrara.cart.domain.model.Cart
import com.zenrara.cart.presentation.data.UiCartProductItem
import com.zenrara.core.utilities.error.ErrorInfo
import com.zenrara.core.utilities.network.AuthenticationException
import com.zenrara.core.utilities.network.NetworkResult
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

/** Applies the result of decreasing a product's quantity to the cart state. */
internal class DecreaseCartCollector(
    private val model: CartViewModel,
    private val item: UiCartProductItem,
) : FlowCollector<NetworkResult<Cart?>> {

    /**
     * Each emission is handled in full, in the order it arrives.
     */
    override suspend fun emit(value: NetworkResult<Cart?>) {
        handleResult(value)
    }

    private suspend fun handleResult(result: NetworkResult<Cart?>) {
        when (result) {
            is NetworkResult.NetworkError -> {
                val failure = result.error
                model._state.update { state ->
                    model._state.value.copy(
                        selectedCart =
                            state.selectedCart?.copy(
                                products =
                                    state.selectedCart.products.map {
                                        // Every product's flag is cleared here, not just the
                                        // item's, since at most one was set to true.
                                        it.copy(isQuantityLoading = false)
                                    },
                            ),
                        cartListState =
                            state.cartListState.setData(
                                list =
                                    model._state.value.cartListState.data.map {
                                        // Only the cart holding the item had a loading product, so
                                        // only that entry is rebuilt.
                                        if (it.cartId == item.cartId) {
                                            it.copy(
                                                products =
                                                    it.products.map { p ->
                                                        p.copy(isQuantityLoading = false)
                                                    },
                                            )
                                        } else {
                                            it
                                        }
                                    },
                            ),
                        authException =
                            if (failure is AuthenticationException) {
                                // Authentication failures get a new exception that keeps the
                                // message; both its actions clear the cart state.
                                AuthenticationException(
                                    message = failure.message,
                                    positiveAction = { model.clearCartState() },
                                    negativeAction = { model.clearCartState() },
                                )
                            } else {
                                null
                            },
                        error =
                            if (failure !is AuthenticationException) {
                                // Any other failure becomes an ErrorInfo, with a null message
                                // turned into an empty string; retry clears the cart state instead
                                // of resending the request.
                                ErrorInfo(
                                    message = failure.message ?: "",
                                    onRetry = { model.clearCartState() },
                                    onDismiss = { model.clearCartState() },
                                )
                            } else {
                                null
                            },
                    )
                }
            }
            is NetworkResult.NetworkSuccess -> {
                // A success is expected to carry a cart; data!! throws if it is null.
                val cart = model.dataHolder.map(result.data!!)
                model._state.update {
                    model._state.value.copy(
                        selectedCart = cart,
                    )
                }

                // The list entry is matched by cartId, so the updated cart keeps its position in
                // the list.
                val carts =
                    model._state.value.cartListState.data.map {
                        if (it.cartId == item.cartId) {
                            cart
                        } else {
                            it
                        }
                    }

                // A cart whose last product is gone has numberOfItems 0 and leaves the list, e.g.
                // carts with 3, 0 and 2 items leave two.
                val filteredCarts = carts.filter { it.numberOfItems > 0 }

                if (filteredCarts.isNotEmpty()) {
                    // dismissBranchCart is true only when the updated cart itself became empty
                    // while other carts still have items.
                    model._state.update { state -> model._state.value.copy(
                        cartListState = state.cartListState.setData(filteredCarts),
                        selectedCart = cart,
                        dismissBranchCart = cart.numberOfItems == 0,
                        cartsCountMessage = model.formatSummary(filteredCarts),
                        showProductsLayout = false,
                        products = null,
                        isEmpty = false,
                    ) }
                } else {
                    // No cart has items left, so the empty layout replaces the list.
                    model.handleEmptyLayout()
                }
            }
        }
    }
}
