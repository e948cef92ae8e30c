package net.fendevik.cart.countdown.domain.model

/**
 * Domain model representing essential order details for countdown timer functionality.
 */
data class CountdownOrderDetails(
    val orderId: Int,
    /**
     * Current status of the order.
     */
    val orderStatus: String,
    val rejectionReason: String,
    /**
     * Timestamp indicating when the order was created.
     */
    val orderCreatedDateTime: Long,

    val orderPendingTime: Long
)
