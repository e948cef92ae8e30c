/*
 * Applies the results of a payment submission to the view model's UI state, reached through
 * forwardUiState. On error, it clears isPaymentLoading and sets either an authentication prompt or
 * an ErrorInfo, and each of their actions resets transient state. On success, it reads the data as
 * a SubmitPaymentResponse and branches on followPaymentUrl. When that flag is true, it stores the
 * returned payment URLs for the UI to follow. Otherwise, it closes every payment surface and
 * clears the loading and pending flags. emit delegates each item to handleResult, so the class can
 * serve directly as the collector of a Flow.
 */
package com.zenrara.orders.presentation.customer.orderDetails

import com.zenrara.core.utilities.error.ErrorInfo
import com.zenrara.core.utilities.network.AuthenticationException
import com.zenrara.core.utilities.network.NetworkResult
import com.zenrara.core.utilities.network.NetworkResult.NetworkError
import com.zenrara.core.utilities.network.NetworkResult.NetworkSuccess
import com.zenrara.payment.domain.model.SubmitPaymentResponse
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

internal class PaymentInfoStateCollector(
    private val viewModel: OrderCustomerDetailsViewModel,
) : FlowCollector<NetworkResult<*>> {

    override suspend fun emit(value: NetworkResult<*>) = handleResult(result = value)

    suspend fun handleResult(result: NetworkResult<*>) =
        viewModel.forwardUiState()
            .update {
                when (result) {
                    is NetworkError -> viewModel.forwardUiState().value.copy(
                        isPaymentLoading = false,
                        errorInfo = ErrorInfo(
                            message = result.error.message.orEmpty(),
                            onRetry = { viewModel.forwardResetTransientState() },
                            onDismiss = { viewModel.forwardResetTransientState() },
                        ).takeIf { result.error !is AuthenticationException },
                        authenticationException = result.error.takeIf { it is AuthenticationException }?.let { exception ->
                            AuthenticationException(
                                message = exception.message,
                                positiveAction = { viewModel.forwardResetTransientState() },
                                negativeAction = { viewModel.forwardResetTransientState() },
                            )
                        },
                    )

                    is NetworkSuccess -> {
                        // Success data is assumed to be a SubmitPaymentResponse; any other type
                        // throws ClassCastException inside update.
                        val response = result.data as SubmitPaymentResponse
                        if (response.followPaymentUrl) {
                            // This branch leaves isPaymentLoading and the show flags as they were
                            // and only stores the URLs and clears both error fields.
                            viewModel.forwardUiState().value.copy(
                                isFollowPaymentUrl = response.followPaymentUrl,
                                paymentList = response.paymentUrls,
                                authenticationException = null,
                                errorInfo = null,
                            )
                        } else {
                            // Unlike the Apple Pay collector, this branch does not set
                            // kotlinPaymentInfo.
                            viewModel.forwardUiState().value.copy(
                                showPaymentSheet = false,
                                showPaymentMethods = false,
                                showCardPayment = false,
                                showWalletPayment = false,
                                showPaymentConfirmation = false,
                                isPaymentLoading = false,
                                showPaymentWebView = false,
                                showPaymentOptions = false,
                                isPaymentPending = false,
                                authenticationException = null,
                                errorInfo = null,
                            )
                        }
                    }
                }
            }
}
