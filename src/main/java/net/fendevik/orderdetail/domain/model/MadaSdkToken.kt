package net.fendevik.orderdetail.domain.model

/**
 * The token the card payment SDK needs to pay an order.
 */
data class MadaSdkToken(
    val sdkToken: String,
)
