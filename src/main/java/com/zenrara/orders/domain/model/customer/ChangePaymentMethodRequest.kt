package com.zenrara.orders.domain.model.customer

import com.zenrara.payment.domain.model.PaymentMethodType

/**
 * Request model for changing the payment method of an order.
 *
 * @property paymentMethodType The new payment method type
 * @property savedCardId Optional ID of a saved card
 */
data class ChangePaymentMethodRequest(
    val paymentMethodType: PaymentMethodType?,
    val savedCardId: String?
)
