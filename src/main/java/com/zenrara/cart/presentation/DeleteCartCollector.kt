/*
 * Applies each result of deleting a whole cart, identified by id, to the view model's state. On an
 * error it resets cartListState and sets exactly one of authException or error, and the actions of
 * each call clearCartState. On a success it removes the cart with that id from the current list.
 * If carts remain, it publishes them with a fresh summary and hides the products layout; otherwise
 * runEmptyLayout takes over. The cart carried by the success is not read.
 */
package com.zenrara.cart.presentation

import com.zenrara.cart.domain.model.Cart
import com.zenrara.core.utilities.network.NetworkResult
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

/** Applies the result of deleting a cart to the cart state. */
internal class DeleteCartCollector(
    private val model: CartViewModel,
    private val id: Long,
) : FlowCollector<NetworkResult<Cart>> {

    override suspend fun emit(value: NetworkResult<Cart>) {
        handleResult(value)
        return
    }

    private suspend fun handleResult(result: NetworkResult<Cart>) {
        when (result) {
            is com.zenrara.core.utilities.network.NetworkResult.NetworkError -> {
                val failure = result.error
                // The list state is reset rather than restored, and isEmpty is forced to false so
                // the empty layout is not shown alongside the error.
                stateOf(model).update { state ->
                    stateOf(model).value.copy(
                        cartListState = state.cartListState.reset(),
                        authException =
                            if (failure
                                is com.zenrara.core.utilities.network.AuthenticationException
                            ) {
                                // Authentication failures keep their message, and both actions
                                // clear the cart state.
                                com.zenrara.core.utilities.network
                                    .AuthenticationException(
                                        message = failure.message,
                                        positiveAction = { clearCartState(model) },
                                        negativeAction = { clearCartState(model) },
                                    )
                            } else {
                                null
                            },
                        error =
                            if (failure
                                !is com.zenrara.core.utilities.network.AuthenticationException
                            ) {
                                // Other failures become an ErrorInfo, with an empty string when
                                // the message is null.
                                com.zenrara.core.utilities.error.ErrorInfo(
                                    message = failure.message ?: "",
                                    onRetry = { clearCartState(model) },
                                    onDismiss = { clearCartState(model) },
                                )
                            } else {
                                null
                            },
                        isEmpty = false,
                    )
                }
            }

            is com.zenrara.core.utilities.network.NetworkResult.NetworkSuccess -> {
                // Removes by cartId, e.g. carts with ids 5 and 7 and id 5 leave only 7; if data is
                // null the safe call yields null.
                val carts =
                    stateOf(model).value.cartListState.data?.filterNot {
                        it.cartId == id
                    }

                // A null result and an empty list both fail this check, so both lead to the empty
                // layout.
                if (carts?.isNotEmpty() == true) {
                    stateOf(model).update { state ->
                        stateOf(model).value.copy(
                            cartListState =
                                state.cartListState.setData(
                                    data = carts,
                                ),
                            cartsCountMessage = summarizeCarts(model, carts),
                            showProductsLayout = false,
                            products = null,
                            isEmpty = false,
                        )
                    }
                } else {
                    // The deleted cart was the last one left.
                    runEmptyLayout(model)
                }
            }
        }
        return
    }
}
