/*
 * Turns the result of an order-cancellation request into screen state on the shared view model.
 * Each emitted NetworkResult passes through emit to handleNetworkState, which rewrites uiState in
 * a single update. An error stops loading and closes the cancellation sheet, and it sets exactly
 * one of authenticationException or errorInfo. A success resets the order and payment flags,
 * clears both errors and sets shouldFinish.
 */
package com.zenrara.orders.presentation.customer.orderDetails

import com.zenrara.core.utilities.error.ErrorInfo
import com.zenrara.core.utilities.network.AuthenticationException
import com.zenrara.core.utilities.network.NetworkResult
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

internal class CancelOrderCollector(
    private val viewModel: OrderCustomerDetailsViewModel
) : FlowCollector<NetworkResult<*>> {

    /**
     * Called once per value collected from the flow, in order, and only forwards it.
     */
    override suspend fun emit(value: NetworkResult<*>) {
        handleNetworkState(value)
    }

    /**
     * Public, so a result can also be applied directly without collecting a flow.
     */
    suspend fun handleNetworkState(state: NetworkResult<*>) {
        when (state) {
            is NetworkResult.NetworkError -> {
                viewModel.uiState.update {
                    viewModel.uiState.value.copy(
                        isLoading = false,
                        isCancellingOrder = false,
                        showOrderCancellationSheet = false,
                        authenticationException = if (state.exception is AuthenticationException) {
                            AuthenticationException(
                                message = state.exception.message,
                                positiveAction = { viewModel.clearErrors() },
                                negativeAction = { viewModel.clearErrors() }
                            )
                        } else {
                            null
                        },
                        errorInfo = if (state.exception !is AuthenticationException) {
                            ErrorInfo(
                                message = state.exception.message ?: "",
                                onRetry = { viewModel.clearErrors() },
                                onDismiss = { viewModel.clearErrors() }
                            )
                        } else {
                            null
                        }
                    )
                }
            }

            is NetworkResult.NetworkSuccess<*> -> {
                // Both errors are cleared so that no dialog is left over, and shouldFinish is set
                // to true for the screen to act on.
                viewModel.uiState.update {
                    viewModel.uiState.value.copy(
                        isLoading = false,
                        timerValue = "00:00",
                        canCancel = false,
                        isLoadingOrder = false,
                        hasSelectedPaymentMethod = false,
                        isCardPaymentEnabled = false,
                        isNewCardVisible = false,
                        isApplePayEnabled = false,
                        isRefundable = false,
                        canTrackOrder = false,
                        showOrderCancellationSheet = false,
                        isCancellingOrder = false,
                        shouldFinish = true,
                        authenticationException = null,
                        errorInfo = null
                    )
                }
            }
        }
    }
}
