/*
 * Coupon list with the status code and message from one response.
 */
package net.fendevik.coupons.domain.model

data class CouponsResponse(
    val couponsList: List<Coupon>,
    val statusCode: Int,
    val message: String
)
