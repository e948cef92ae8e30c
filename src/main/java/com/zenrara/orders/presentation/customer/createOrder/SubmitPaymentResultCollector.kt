/*
 * Turns each result of the payment submission flow into CreateOrderViewModel state. A success with
 * a non-blank pics URL opens the payment view. A success without one is treated as a finished
 * payment, reported to analytics and followed by a profile refresh. A failure shows a Fail status
 * with either an authentication prompt or a retryable error. Every read and write goes through the
 * model's state flow, and the collector keeps no state of its own.
 */
package com.zenrara.orders.presentation.customer.createOrder

import com.zenrara.analytics.AnalyticsManager
import com.zenrara.core.utilities.PriceFormatter
import com.zenrara.core.utilities.error.ErrorInfo
import com.zenrara.core.utilities.network.AuthenticationException
import com.zenrara.core.utilities.network.NetworkResult
import com.zenrara.payment.domain.model.SubmitPaymentResponse
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

internal class SubmitPaymentResultCollector(
    private val model: CreateOrderViewModel
) : FlowCollector<NetworkResult<SubmitPaymentResponse>> {

    override suspend fun emit(value: NetworkResult<SubmitPaymentResponse>) {
        when (value) {
            is NetworkResult.NetworkSuccess -> {
                val paymentUrl = value.data.paymentUrls.pics
                // The URL picks the branch. With a URL the user still has to pay through the
                // returned paymentUrls, so only the payment view is opened and isPaymentLoading is
                // left as it is. A blank URL means no further step, so loading stops and the
                // status is set to Success at once.
                if (paymentUrl.isNotBlank()) {
                    model.getState().update {
                        model.getState().value.copy(
                            showPayment = true,
                            paymentDetails = value.data.paymentUrls,
                            paymentOrderId = model.getState().value.orderId ?: Long.MIN_VALUE
                        )
                    }
                } else {
                    model.getState().update {
                        model.getState().value.copy(
                            isPaymentLoading = false,
                            showPaymentStatus = true,
                            showPayment = false,
                            paymentDetails = null,
                            paymentStatus = "Success",
                            paymentStatusOrderId = model.getState().value.orderId ?: Long.MIN_VALUE
                        )
                    }
                    // Sends one product event per cart item, with the price passed through
                    // AmountFormatter; for example, two items give two product events and then one
                    // purchase event. A null cart list skips this step.
                    model.getState().value.cartProductItems?.forEach {
                        AnalyticsManager.instance.trackProductEvent(
                            model.getState().value.orderId ?: Long.MIN_VALUE, it.integrationId,
                            PriceFormatter.AmountFormatter.formatAmount(it.productPrice),
                            it.quantity
                        )
                    }
                    // A null totalAmount is reported as 0.00.
                    AnalyticsManager.instance.trackPurchase(
                        model.getState().value.orderId ?: Long.MIN_VALUE,
                        model.getState().value.totalAmount ?: 0.00
                    )
                    // Collecting the profile flow with refresh = true makes emit suspend until
                    // that flow completes.
                    model.profileRepository.getUserProfile(refresh = true).collect { profileResult ->
                    }
                }
            }

            is NetworkResult.NetworkError -> {
                model.getState().update {
                    // Exactly one of isAuthenticationIssue and error is set, depending on whether
                    // the exception is an AuthenticationException. Both callbacks on each call
                    // only model.refreshState(). A null exception message becomes an empty string.
                    model.getState().value.copy(
                        isPaymentLoading = false,
                        showPaymentStatus = true,
                        paymentStatus = "Fail",
                        isAuthenticationIssue = if (value.exception is AuthenticationException) AuthenticationException(
                            message = (value.exception as AuthenticationException).message,
                            positiveAction = { model.refreshState() },
                            onCancel = { model.refreshState() }
                        ) else null,
                        error = if (value.exception !is AuthenticationException) ErrorInfo(
                            message = value.exception.message ?: "",
                            onRetry = { model.refreshState() },
                            onDismiss = { model.refreshState() }
                        ) else null
                    )
                }
                // Runs after the update, so the Fail status and error above are already in state
                // when it is called.
                model.resetErrors()
            }
        }
    }
}
