package net.fendevik.cart.countdown.domain.model

/**
 * Domain model representing the response from order cancellation API call.
 *
 * @property message Message describing the cancellation result
 * @property status Boolean flag indicating if the cancellation was successful
 */
data class CancelOrderResponse(
    val message: String,
    val status: Boolean
)
