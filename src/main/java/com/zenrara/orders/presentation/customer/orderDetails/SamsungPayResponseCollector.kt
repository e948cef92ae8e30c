/*
 * Turns each NetworkResult emitted while a Samsung Pay payment is submitted into a change of the
 * view model's forwardUiState. emit hands every value to handleResult. On an error it stops
 * loading and records a failure in one of two error forms. On success it clears every progress,
 * sheet and error field. Both error dialogs call forwardResetTransientState on the view model when
 * acted on.
 */
package com.zenrara.orders.presentation.customer.orderDetails

import com.zenrara.core.utilities.error.ErrorInfo
import com.zenrara.core.utilities.network.AuthenticationException
import com.zenrara.core.utilities.network.NetworkResult
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

/**
 * Holds only the view model, and all the state it writes lives in viewModel.forwardUiState, so one
 * instance can take any number of emitted results.
 */
class SamsungPayResponseCollector(
    private val viewModel: OrderCustomerDetailsViewModel
) : FlowCollector<NetworkResult<*>> {
    override suspend fun emit(value: NetworkResult<*>) {
        handleResult(value)
    }

    private suspend fun handleResult(result: NetworkResult<*>) {
        // Process the result and update the UI state accordingly.
        when (result) {
            is NetworkResult.NetworkError<*> -> {
                // Exactly one of error and errorInfo is set: an AuthenticationException is rebuilt
                // with its buttons wired to forwardResetTransientState, and any other exception
                // becomes an ErrorInfo. Only isLoading is cleared here; the other progress flags
                // keep their values.
                viewModel.forwardUiState.update {
                    viewModel.forwardUiState.value.copy(
                        isLoading = false,
                        isSamsungPaySuccess = "Fail",
                        error = (result.exception as? AuthenticationException)?.let { authException ->
                            AuthenticationException(
                                message = authException.message,
                                onOkClicked = { viewModel.forwardResetTransientState() },
                                negativeAction = { viewModel.forwardResetTransientState() }
                            )
                        },
                        errorInfo = if (result.exception !is AuthenticationException) {
                            // A null exception message gives an empty dialog text instead of a
                            // null.
                            ErrorInfo(
                                message = result.exception.message ?: "",
                                onOkClicked = { viewModel.forwardResetTransientState() },
                                onDismiss = { viewModel.forwardResetTransientState() }
                            )
                        } else null
                    )
                }
            }
            is NetworkResult.NetworkSuccess<*> -> {
                // Clearing both error fields keeps a dialog from an earlier failure from showing
                // again after success.
                viewModel.forwardUiState.update {
                    viewModel.forwardUiState.value.copy(
                        isPaymentLoading = false,
                        isPaymentProcessing = false,
                        isCheckoutLoading = false,
                        showPaymentMethods = false,
                        showPaymentSheet = false,
                        isLoading = false,
                        isSubmitting = false,
                        isRefreshing = false,
                        isSamsungPaySuccess = "Success",
                        isPaymentPending = false,
                        error = null,
                        errorInfo = null
                    )
                }

            }
        }
    }


}
