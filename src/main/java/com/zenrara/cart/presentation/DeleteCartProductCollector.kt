/*
 * Applies each result of deleting a product to the cart state; id is compared with cartId, so it
 * names the cart that held the product. Errors are handled as for a quantity decrease: loading
 * flags are cleared in the selected cart and in the matching list entry, and exactly one of
 * authException or ErrorInfo is set, with every action calling clearCartState. On success the
 * returned cart is mapped through dataHolder, becomes the selected cart and replaces the list
 * entry with the same cartId. Carts without items are then dropped, and the rest are published
 * with a fresh summary, or handleEmptyLayout runs when none remain.
 */
package com.zenrara.cart.presentation

import com.zenrara.cart.domain.model.Cart
import com.zenrara.core.utilities.error.ErrorInfo
import com.zenrara.core.utilities.network.AuthenticationException
import com.zenrara.core.utilities.network.NetworkResult
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

/** Applies the result of deleting a cart product to the cart state. */
internal class DeleteCartProductCollector(
    private val model: CartViewModel,
    private val id: Long,
) : FlowCollector<NetworkResult<Cart?>> {

    /**
     * Results are handled one at a time, in emission order.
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
                                        // Every product's flag is cleared, since the request may
                                        // have left any of them loading.
                                        it.copy(isQuantityLoading = false)
                                    },
                            ),
                        cartListState =
                            state.cartListState.setData(
                                list =
                                    model._state.value.cartListState.data.map {
                                        // Only the cart matching id is rebuilt; other entries are
                                        // returned as they are.
                                        if (it.cartId == id) {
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
                                // Authentication failures keep the message, and both actions clear
                                // the cart state.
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
                                // Other failures become an ErrorInfo with an empty string for a
                                // null message; retry clears state instead of repeating the
                                // delete.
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
                // data!! throws if the success carries no cart.
                val cart = model.dataHolder.map(result.data!!)
                // The selected cart is set before the branch below, so handleEmptyLayout also sees
                // the updated cart.
                model._state.update {
                    model._state.value.copy(
                        selectedCart = cart,
                    )
                }

                // The entry with the same cartId is swapped for the returned cart, so its position
                // in the list is kept.
                val carts =
                    model._state.value.cartListState.data.map {
                        if (it.cartId == id) {
                            cart
                        } else {
                            it
                        }
                    }

                // Deleting a cart's only product leaves numberOfItems 0, and that cart leaves the
                // list, e.g. counts 1, 0 and 4 leave two carts.
                val filteredCarts = carts.filter { it.numberOfItems > 0 }

                if (filteredCarts.isNotEmpty()) {
                    // dismissBranchCart is true when the cart that lost the product is now empty
                    // but other carts remain.
                    model._state.update { state -> model._state.value.copy(
                        cartListState = state.cartListState.setData(filteredCarts),
                        selectedCart = cart,
                        dismissBranchCart = cart.numberOfItems == 0,
                        cartsCountMessage = model.formatSummary(filteredCarts),
                        showProductsLayout = false,
                        products = null,
                        isEmpty = false
                    ) }
                } else {
                    // Every cart is now empty, so the empty layout is shown.
                    model.handleEmptyLayout()
                }
            }
        }
    }
}
