/*
 * Turns each network result of a payment-method change into a new UI state on the view model's
 * mutable state flow. As a flow collector, emit passes every value to handleResult, which branches
 * on error or success. An error stops loading and sets exactly one of authException or errorInfo,
 * and both retry and dismiss callbacks call the view model's resetTransientState. A success
 * rebuilds the order, the purchase summary and the selected payment from the returned details,
 * hides the payment sheet and clears both error fields.
 */
package com.zenrara.orders.presentation.customer.orderDetails

import com.zenrara.core.utilities.error.ErrorInfo
import com.zenrara.core.utilities.network.AuthenticationException
import com.zenrara.core.utilities.network.NetworkResult
import com.zenrara.orders.domain.model.customer.OrderCustomerDetails
import com.zenrara.payment.domain.model.CardScheme
import com.zenrara.payment.domain.model.PaymentMethodType
import com.zenrara.payment.presentation.data.UiPaymentMethod
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

/**
 * Holds no state of its own and reads and writes the view model's _uiState, ordersDataStore,
 * detailsStore and helper methods directly.
 */
internal class ChangePaymentMethodCollector(
    private val viewModel: OrderCustomerDetailsViewModel,
) : FlowCollector<NetworkResult<OrderCustomerDetails>> {

    /**
     * handleResult is public, so the same handling can be run directly as well as through flow
     * collection.
     */
    override suspend fun emit(value: NetworkResult<OrderCustomerDetails>) {
        handleResult(value)
    }

    suspend fun handleResult(result: NetworkResult<OrderCustomerDetails>) = when (result) {
        is NetworkResult.NetworkError -> viewModel._uiState.update {
            // The two conditions below are complements, so after an error exactly one of
            // authException and errorInfo is non-null. The order and the other fields keep their
            // previous values.
            viewModel._uiState.value.copy(
                isLoading = false,
                authException = if (result.exception is AuthenticationException) {
                    AuthenticationException(
                        message = result.exception.message,
                        onRetrySuccess = viewModel::resetTransientState,
                        onDismissRequested = viewModel::resetTransientState,
                    )
                } else {
                    null
                },
                errorInfo = if (result.exception !is AuthenticationException) {
                    ErrorInfo(
                        message = result.exception.message.orEmpty(),
                        onRetrySuccess = viewModel::resetTransientState,
                        onDismissRequested = viewModel::resetTransientState,
                    )
                } else {
                    null
                },
            )
        }

        is NetworkResult.NetworkSuccess -> {
            viewModel._uiState.update {
                // Both mappings sit inside the update lambda, so they run again if update retries
                // after a concurrent change to the state.
                val uiOrderItem = viewModel.ordersDataStore.mapDetails(result.data)
                val uiPurchaseSummary = viewModel.detailsStore.map(result.data)

                // Besides refreshing the payment, this resets hasSelectedPayment to false and
                // closes the payment sheet.
                viewModel._uiState.value.copy(
                    order = uiOrderItem,
                    purchaseSummary = uiPurchaseSummary,
                    selectedPaymentMethod = UiPaymentMethod(
                        type = result.data.payment.type,
                        name = viewModel.paymentMethodName(
                            result.data.payment.type,
                            result.data.paymentCard?.cardNumber
                        ),
                        id = result.data.paymentCard?.id,
                        cardNumber = result.data.paymentCard?.cardNumber,
                        cardExpiry = result.data.paymentCard?.expiryDate?.let { "${it.d()}/${it.f()}" }.orEmpty(),
                        cardScheme = result.data.paymentCard?.scheme ?: CardScheme.OTHER,
                        isMada = result.data.paymentCard?.scheme == CardScheme.MADA,
                        cvvDigits = viewModel._uiState.value.selectedPaymentMethod?.cvvDigits ?: 3,
                        supportsTamara = result.data.payment.type == PaymentMethodType.CREDIT_CARD || result.data.payment.type == PaymentMethodType.TAMARA,
                        buyNowPayLaterMessage = when (result.data.payment.type) {
                            PaymentMethodType.CREDIT_CARD -> "${result.data.paymentCard?.expiryDate?.d()}/${result.data.paymentCard?.expiryDate?.f()}"
                            PaymentMethodType.TAMARA -> result.data.buyNowPayLaterMessage
                            else -> ""
                        },
                        isSelected = true,
                        isClearForTransaction = true,
                    ),
                    isCancelable = viewModel.isCancellable(result.data),
                    isLoadingOrder = false,
                    hasSelectedPayment = false,
                    isLoading = false,
                    isCreditCardSupported = viewModel.isCardPaymentAllowed(result.data),
                    isTamaraSupported = viewModel.isCardPaymentAllowed(result.data),
                    isTabbySupported = viewModel.isOnlinePaymentAllowed(result.data),
                    isRefundable = viewModel.isRefundable(result.data),
                    isPaymentMethodSheetVisible = false,
                    canTrackOrder = result.data.canTrackOrder,
                    canDownloadInvoice = result.data.invoiceUrl.isNotEmpty(),
                    authException = null,
                    errorInfo = null,
                )
            }
        }
    }
}
