package net.fendevik.cart.payment.domain.model

/**
 * The id the server gave the placed order.
 */
data class PlaceOrderResponse(
    val orderId: Int,
)
