/*
 * Pairs an order-placement response with a payment result, which may be null.
 */
package net.fendevik.cart.payment.domain.model

import net.fendevik.core.payment.domain.model.PaymentResult

data class PayAndPlaceOrderResponse(
    val placeOrderResponse: PlaceOrderResponse,
    val payResponse: PaymentResult?,
)
