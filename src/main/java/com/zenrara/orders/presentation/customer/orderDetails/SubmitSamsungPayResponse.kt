/*
 * Sends a Samsung Pay response for the current order and passes each result to
 * SamsungPayResponseCollector.
 */
package com.zenrara.orders.presentation.customer.orderDetails

import com.zenrara.payment.domain.model.SamsungPayResponse
import com.zenrara.payment.domain.model.toPaymentRequest

suspend fun OrderCustomerDetailsViewModel.submitSamsungPayResponse(paymentRequest: SamsungPayResponse) {
        // With no loaded order data, the order id falls back to 0L.
        forwardPaymentRepository.submitSamsungPayment(
            paymentRequest = paymentRequest.toPaymentRequest(
                orderId = forwardUiState.value.data?.orderId ?: 0L
            )
        ).collect(  SamsungPayResponseCollector(this))
}
