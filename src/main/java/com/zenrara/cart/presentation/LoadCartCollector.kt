/*
 * Turns the result of loading one cart into CartViewModel state. An error clears the selected cart
 * and raises either an authentication-reset prompt or a generic error. A success maps the cart
 * through dataHolder and makes it the selected cart. Every callback attached to the error prompts
 * calls viewModel.clearCartState.
 */
package com.zenrara.cart.presentation

import com.zenrara.cart.domain.model.Cart
import com.zenrara.core.utilities.error.ErrorInfo
import com.zenrara.core.utilities.network.AuthenticationException
import com.zenrara.core.utilities.network.NetworkResult
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

/**
 * Collects the result of loading a single cart into the view model state.
 */
internal class LoadCartCollector(private val viewModel: CartViewModel) : FlowCollector<NetworkResult<Cart>> {
    /**
     * Delegating to handleResult lets the class be passed to Flow.collect and also be called
     * directly with a result.
     */
    override suspend fun emit(value: NetworkResult<Cart>) = handleResult(value)

    suspend fun handleResult(result: NetworkResult<Cart>) {
        when (result) {
            is NetworkResult.NetworkError -> viewModel._state.update {
                viewModel._state.value.copy(
                    selectedCart = null,
                    isCartStateLoading = false,
                    authenticationResetState = if (result.exception is AuthenticationException) {
                        AuthenticationException(
                            message = result.exception.message,
                            positiveAction = ::onRetryAuth,
                            negativeAction = ::onRetryError,
                        )
                    } else null,
                    authenticationErrorState = if (result.exception !is AuthenticationException) {
                        ErrorInfo(
                            description = result.exception.message.orEmpty(),
                            onRetry = ::onDismissAuth,
                            onDismiss = ::onDismissError
                        )
                    } else null,
                )
            }

            is NetworkResult.NetworkSuccess -> {
                // Mapping runs outside update, because update can re-run its lambda when the state
                // changes concurrently.
                val mappedCart = viewModel.dataHolder.mapWith(result.data)
                viewModel._state.update { state ->
                    // keep note if it's response for currently selected cart
                    val selectedCart = state.selectedCart
                    // The existing note is kept only when the loaded cart has the same id as the
                    // selected one; for example, with cart 5 selected and cart 7 loaded, the new
                    // selectedCart has a null note.
                    val isSameCart = selectedCart?.cartId == result.data.cartId

                    viewModel._state.value.copy(
                        isCartStateLoading = false,
                        authenticationErrorState = null,
                        selectedCart = mappedCart.copy(
                            // skip for not selected carts
                            cartNote = if (!isSameCart) null else selectedCart?.cartNote
                        )
                    )
                }
            }
        }
    }

    /**
     * The retry and dismiss actions of both prompts all reset the cart state the same way.
     */
    private fun onRetryAuth() = viewModel.clearCartState()
    private fun onRetryError() = viewModel.clearCartState()

    private fun onDismissAuth() = viewModel.clearCartState()
    private fun onDismissError() = viewModel.clearCartState()
}
