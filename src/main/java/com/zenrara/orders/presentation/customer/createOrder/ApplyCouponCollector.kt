/*
 * Turns each coupon-apply network result into new CreateOrderViewModel state. A failed call or a
 * coupon the server rejects clears the applied code and raises the coupon error flag. An accepted
 * coupon stores the code, rebuilds the purchase summary and regenerates both wallet payment
 * requests from the returned checkout. It writes straight into the view model's _state and reads
 * its paymentConfig and orderSummary. Every branch sets isCouponLoading to false, so loading ends
 * whatever the outcome.
 */
package com.zenrara.orders.presentation.customer.createOrder

import com.zenrara.core.utilities.network.NetworkResult
import com.zenrara.orders.domain.model.customer.CheckoutDetailsV2
import com.zenrara.payment.domain.model.ApplePayRequest
import com.zenrara.payment.domain.model.SamsungPayRequest
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

/**
 * couponCode is the code being tried; it becomes appliedCouponCode only when the server marks the
 * cart's coupon as valid.
 */
internal class ApplyCouponCollector(
    private val viewModel: CreateOrderViewModel,
    private val couponCode: String
) : FlowCollector<NetworkResult<CheckoutDetailsV2>> {
    /**
     * Each emitted result is handled in turn before the flow can emit the next one.
     */
    override suspend fun emit(value: NetworkResult<CheckoutDetailsV2>) {
        handleCouponResult(value)
    }

    private suspend fun handleCouponResult(result: NetworkResult<CheckoutDetailsV2>) {

        when (result) {
            is NetworkResult.NetworkError -> {
                // Coupon apply failed
                viewModel._state.update {
                    // On a transport or server error the exception message is shown, falling back
                    // to an empty string when it is null; the summary and wallet requests are left
                    // untouched.
                    viewModel._state.value.copy(
                        appliedCouponCode = null,
                        isCouponApplied = false,
                        isCouponError = true,
                        couponMessage = null,
                        errorMessage = result.error.message ?: "",
                        isCouponLoading = false
                    )
                }
            }
            is NetworkResult.NetworkSuccess -> {
                // A successful response does not mean the coupon was accepted: cart.isValidCoupon
                // below decides between the accepted and rejected branches.
                val success = result
                // Update UI with updated cart details
                if (success.data.cart.isValidCoupon) {


                    viewModel._state.update {

                        // The new summary and both wallet requests are built from the returned
                        // checkout, so their totals reflect the discount. Missing paymentConfig
                        // values fall back to empty strings or empty lists. The Samsung Pay
                        // orderId is an empty string until an order id exists in state.
                        viewModel._state.value.copy(
                            appliedCouponCode = couponCode,
                            isCouponApplied = true,
                            isCouponError = false,
                            couponMessage = success.data.cart.couponMessage,
                            errorMessage = null,
                            isCouponLoading = false,
                            uiPurchaseSummary = viewModel.orderSummary
                                .fromCheckout(success.data)
                                .copy(),
                                applePayRequest = ApplePayRequest(
                                    merchantId = viewModel.paymentConfig?.merchantId ?: "",
                                    displayName = viewModel.paymentConfig?.displayName ?: "",
                                    totalAmount = success.data.cart.amounts.totalAmount,
                                    paymentSummaryItems = success.data.cart.products.map {
                                        // There is one summary item per cart product, followed by
                                        // fixed Delivery and VAT lines; for example, two products
                                        // give four items.
                                        ApplePayRequest.PaymentSummaryItem(it.name, it.productPrice)
                                    } +
                                            listOf(
                                                ApplePayRequest.PaymentSummaryItem(
                                                    "Delivery",
                                                    success.data.cart.amounts.deliveryCharges
                                                ),
                                                ApplePayRequest.PaymentSummaryItem(
                                                    "VAT",
                                                    success.data.cart.amounts.vat
                                                )
                                            ),
                                    contactInfo = ApplePayRequest.ContactInfo("", "", ""),
                                        currencyCode = viewModel.paymentConfig?.currency ?: "",
                                        countryCode = viewModel.paymentConfig?.countryCode ?: "",
                                        language = viewModel.paymentConfig?.language ?: "",
                                        paymentMethods = viewModel.paymentConfig?.paymentMethods?.map { it.name } ?: emptyList(),
                                        paymentSchemes = viewModel.paymentConfig?.paymentSchemes?.map { it.name } ?: emptyList()
                                ),
                                samsungPayRequest= SamsungPayRequest(
                                    serviceId = viewModel.paymentConfig?.serviceId ?: "",
                                    amount = success.data.cart.amounts.totalAmount,
                                    currencyCode = viewModel.paymentConfig?.currency ?: "",
                                    orderId = viewModel._state.value.orderId?.toString() ?: "",
                                    merchantId = viewModel.paymentConfig?.merchantId ?: "",
                                    displayName = viewModel.paymentConfig?.displayName ?: "",
                                    countryCode = viewModel.paymentConfig?.countryCode ?: ""
                                )
                            )

                    }

                } else {
                    // A rejected coupon puts the server's couponMessage into errorMessage and
                    // clears couponMessage, unlike the accepted branch, which shows it as
                    // couponMessage.
                    viewModel._state.update {
                        viewModel._state.value.copy(
                            appliedCouponCode = null,
                            isCouponApplied = false,
                            isCouponError = true,
                            couponMessage = null,
                            errorMessage = success.data.cart.couponMessage,
                            isCouponLoading = false
                        )
                    }
                }
            }
        }

    }
}
