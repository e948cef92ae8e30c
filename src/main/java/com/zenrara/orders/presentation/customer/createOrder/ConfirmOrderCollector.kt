/*
 * Handles the result of placing an order and decides the next payment step. On failure it clears
 * loading, records either an authentication failure or a generic error whose callbacks both call
 * dismissAuthFailure, and then calls refreshState2. On success it stores the returned order id and
 * rebuilds the Samsung Pay request around that id and the displayed total. It then routes by the
 * selected payment method: digital wallets set processingDigitalWallet, CVV-required cards open
 * the payment sheet, and anything else, or a missing or zero total, calls reloadState.
 */
package com.zenrara.orders.presentation.customer.createOrder

import com.zenrara.core.utilities.PriceFormatter.AmountFormatter
import com.zenrara.core.utilities.error.ErrorInfo
import com.zenrara.core.utilities.network.AuthenticationException
import com.zenrara.core.utilities.network.NetworkResult
import com.zenrara.payment.domain.model.SamsungPayRequest
import com.zenrara.payment.domain.model.isDigitalWallet
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

internal class ConfirmOrderCollector(
    private val viewModel: CreateOrderViewModel
) : FlowCollector<NetworkResult<*>> {

    override suspend fun emit(value: NetworkResult<*>) {
        handleOrderResult(value)
    }

    private suspend fun handleOrderResult(result: NetworkResult<*>) {
        when (result) {
            is NetworkResult.NetworkError -> {
                // Order placement failed
                viewModel._state.update {
                    // Exactly one of abstractFailure and defaultFailure is non-null, chosen by
                    // whether the error is an AuthenticationException.
                    viewModel._state.value.copy(

                        isLoading = false,
                        isOrderCreated = true,
                        abstractFailure = if (result.error is AuthenticationException)
                            AuthenticationException(result.error.message, { viewModel.dismissAuthFailure() }, { viewModel.dismissAuthFailure() })
                        else null,
                        defaultFailure = if (result.error !is AuthenticationException)
                            ErrorInfo(result.error.message ?: "", { viewModel.dismissAuthFailure() }, { viewModel.dismissAuthFailure() })
                        else null
                    )
                }
                viewModel.refreshState2()
            }
            is NetworkResult.NetworkSuccess -> {
                viewModel._state.update {
                    // result.data is cast to Long for orderId. The Samsung Pay amount is parsed
                    // back from the formatted summary total, and "0.0" is used when no summary
                    // exists yet.
                    viewModel._state.value.copy(

                        isLoading = false,
                        isOrderCreated = true,
                        orderId = result.data as Long,
                        samsungPayRequest = SamsungPayRequest(
                            serviceId = viewModel.paymentConfig?.serviceId ?: "",
                            amount = AmountFormatter.parseAmount(
                                viewModel._state.value.uiPurchaseSummary?.totalAmount ?: "0.0"
                            ),
                            currencyCode = viewModel.paymentConfig?.currency ?: "",
                            orderId = (result.data as Number).toLong().toString(),
                            merchantId = viewModel.paymentConfig?.merchantId ?: "",
                            displayName = viewModel.paymentConfig?.displayName ?: "",
                            countryCode = viewModel.paymentConfig?.countryCode ?: ""
                        )
                    )
                }


                // This is read after the update above, so routing sees the state just written.
                val selectedMethod = viewModel._state.value.selectedPaymentMethod
                val paymentType = selectedMethod?.paymentMethodType

                if (selectedMethod != null && paymentType != null && paymentType.isDigitalWallet()) {
                    // -- DIGITAL WALLET PAYMENT PROCESSING --
                    val amount = viewModel._state.value.totalAmount
                    // A wallet payment starts only for a positive total. For example, a coupon
                    // that brings the total to 0.0 goes to reloadState instead.
                    if (amount != null && amount > 0.0) {
                        viewModel._state.update { viewModel._state.value.copy(processingDigitalWallet = true) }
                    } else {
                        viewModel.reloadState()
                    }
                } else if (selectedMethod?.cvvRequired == true) {
                    // -- EXISTING CARD PAYMENT FLOW --
                    val amount = viewModel._state.value.totalAmount
                    if (amount != null && amount > 0.0) {
                        // Cards that need a CVV are charged through the payment sheet, which this
                        // flag opens.
                        viewModel._state.update { viewModel._state.value.copy(showPaymentSheet = true) }
                    } else {
                        viewModel.reloadState()
                    }
                } else {
                    // -- FALLBACK FOR OTHER PAYMENTS --
                    viewModel.reloadState()

                }
            }
        }
    }
}
