/*
 * Accumulates paged cart responses into cartListState. An error records the message and a retry
 * action on the list, raises an authentication or generic prompt, and shows the empty layout if no
 * carts are held. A success appends the mapped page, then either recomputes the summary and clears
 * loading and prompts, or shows the empty layout when the list is still empty.
 */
package com.zenrara.cart.presentation

import com.zenrara.cart.domain.model.Cart
import com.zenrara.core.utilities.error.ErrorInfo
import com.zenrara.core.utilities.network.AuthenticationException
import com.zenrara.core.utilities.network.NetworkResult
import com.zenrara.core.utilities.view.PaginationResponse
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

/**
 * Collects cart pagination responses into the view model state.
 */
internal class LoadCartsCollector(private val viewModel: CartViewModel) : FlowCollector<NetworkResult<PaginationResponse<Cart>>> {
    /**
     * Forwards every emission so the collector can be used directly with Flow.collect.
     */
    override suspend fun emit(value: NetworkResult<PaginationResponse<Cart>>) = handleResult(value)

    suspend fun handleResult(result: NetworkResult<PaginationResponse<Cart>>) {
        when (result) {
            is NetworkResult.NetworkError -> {
                // The list state gets retryLoad as its retry action, so retrying from the list
                // calls runReloadCarts. Only one prompt field is set, depending on whether the
                // exception is an AuthenticationException.
                viewModel._state.update { state ->
                    viewModel._state.value.copy(
                        isCartStateLoading = false,
                        cartListState = state.cartListState.withError(result.exception.message.orEmpty(), ::retryLoad),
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

                // This reads the state after the update, so the empty layout appears only when no
                // carts are held at all.
                if (viewModel._state.value.cartListState.data.isEmpty()) viewModel.runEmptyLayout()
            }

            is NetworkResult.NetworkSuccess -> {
                // Each cart is mapped outside update, so a re-run of the update lambda does not
                // repeat the mapping.
                val items = result.data.data.map { viewModel.dataHolder.mapWith(it) }
                // canLoadMore from the response is stored with the appended page.
                viewModel._state.update { state ->
                    viewModel._state.value.copy(
                        cartListState = state.cartListState.appendPage(items, result.data.canLoadMore)
                    )
                }

                // The summary covers the whole accumulated list and not only the new page; for
                // example, a second page of 10 carts after 20 carts gives a summary over 30. This
                // step also sets products to null.
                if (!viewModel._state.value.cartListState.data.isEmpty()) {
                    viewModel._state.update {
                        viewModel._state.value.copy(
                            cartSummary = with(viewModel) { viewModel._state.value.cartListState.data.summarizeCarts() },
                            isSummaryLoading = false,
                            products = null,
                            authenticationResetState = null,
                            authenticationErrorState = null,
                            isCartStateLoading = false,
                        )
                    }
                } else viewModel.runEmptyLayout()
            }
        }
    }


    /**
     * Used as the retry action of the list error.
     */
    private fun retryLoad() = viewModel.runReloadCarts()

    /**
     * The list state is reset before clearCartState runs, so accepting the authentication prompt
     * discards the loaded pages.
     */
    private fun onRetryAuth() {
        viewModel._state.update {
            val cartListState = it.cartListState.reset()
            it.copy(cartListState = cartListState)
        }
        viewModel.clearCartState()
    }

    /**
     * Declining the authentication prompt shows loading instead of clearing the state.
     */
    private fun onRetryError() = viewModel.runShowLoading()

    /**
     * Both actions of the generic error prompt clear the cart state.
     */
    private fun onDismissAuth() = viewModel.clearCartState()
    private fun onDismissError() = viewModel.clearCartState()
}
