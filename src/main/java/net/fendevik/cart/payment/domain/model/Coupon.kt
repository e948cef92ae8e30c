/*
 * Immutable coupon details: amount, message, type, name and a validity flag.
 */
package net.fendevik.cart.payment.domain.model

data class Coupon(
    val couponAmount: Double,
    val couponMessage: String,
    val couponType: String,
    val validCoupon: Boolean,
    val couponName: String,
)
