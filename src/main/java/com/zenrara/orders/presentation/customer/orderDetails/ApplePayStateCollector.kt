/*
 * Turns each NetworkResult from an Apple Pay submission into a new UI state on the view model. It
 * is the collector handed to Flow.collect, so each emitted item goes through emit to handleResult,
 * which replaces the state held behind forwardUiState. Both outcomes clear isPaymentLoading. An
 * error attaches either an authentication prompt or an ErrorInfo. A success closes every payment
 * surface and clears both error fields.
 */
package com.zenrara.orders.presentation.customer.orderDetails

import com.zenrara.core.utilities.error.ErrorInfo
import com.zenrara.core.utilities.network.AuthenticationException
import com.zenrara.core.utilities.network.NetworkResult
import com.zenrara.core.utilities.network.NetworkResult.NetworkError
import com.zenrara.core.utilities.network.NetworkResult.NetworkSuccess
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

internal class ApplePayStateCollector(
    private val viewModel: OrderCustomerDetailsViewModel,
) : FlowCollector<NetworkResult<*>> {

    /**
     * Delegates each emitted item, so handleResult can also be called directly with a single
     * result.
     */
    override suspend fun emit(value: NetworkResult<*>) = handleResult(result = value)

    suspend fun handleResult(result: NetworkResult<*>) =
        viewModel.forwardUiState()
            .update {
                // The new state is copied from forwardUiState().value rather than from the
                // lambda's argument. On error, exactly one of errorInfo and
                // authenticationException ends up non-null. An AuthenticationException becomes a
                // new AuthenticationException, and any other error becomes an ErrorInfo whose
                // message is empty when the error's message is null. Every retry, dismiss,
                // positive and negative action calls forwardResetTransientState. kotlinPaymentInfo
                // records the outcome as "Fail" or "Success".
                when (result) {
                    is NetworkError -> viewModel.forwardUiState().value.copy(
                        isPaymentLoading = false,
                        errorInfo = result.error.takeIf { it !is AuthenticationException }?.let { error ->
                            ErrorInfo(
                                message = error.message.orEmpty(),
                                onRetry = { viewModel.forwardResetTransientState() },
                                onDismiss = { viewModel.forwardResetTransientState() },
                            )
                        },
                        authenticationException = result.error.takeIf { it is AuthenticationException }?.let { exception ->
                            AuthenticationException(
                                message = exception.message,
                                positiveAction = { viewModel.forwardResetTransientState() },
                                negativeAction = { viewModel.forwardResetTransientState() },
                            )
                        },
                        kotlinPaymentInfo = "Fail",
                    )

                    is NetworkSuccess -> viewModel.forwardUiState().value.copy(
                        showPaymentSheet = false,
                        showPaymentMethods = false,
                        showCardPayment = false,
                        showWalletPayment = false,
                        showPaymentConfirmation = false,
                        isPaymentLoading = false,
                        showPaymentWebView = false,
                        showPaymentOptions = false,
                        kotlinPaymentInfo = "Success",
                        isPaymentPending = false,
                        authenticationException = null,
                        errorInfo = null,
                    )
                }
            }
}
