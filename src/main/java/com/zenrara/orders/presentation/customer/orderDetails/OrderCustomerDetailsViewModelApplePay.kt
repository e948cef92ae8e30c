/*
 * Submits an Apple Pay request for the current order id, or 0 when no data is loaded, and routes
 * every emitted result through ApplePayStateCollector.
 */
package com.zenrara.orders.presentation.customer.orderDetails

import com.zenrara.payment.domain.model.toPaymentRequest

internal suspend fun submitApplePayResponse(viewModel: OrderCustomerDetailsViewModel) = viewModel.run {
    paymentRepository
        .submitApplePayRequest(
            request = toPaymentRequest(null, forwardUiState().value.data?.orderId ?: 0L),
        )
        .collect(
            collector = ApplePayStateCollector(
                viewModel = viewModel,
            ),
        )
}
