package net.fendevik.feature.coupons

/**
 * Domain model representing the result of a membership request.
 *
 * @property message Message returned by the server.
 * @property success Flag to identify if response is success or error.
 */
data class DomainMembership (
    val success: Boolean,
    val message: String,
)
