/*
 * Pairs a coupon check's message and validity flag with checkout details.
 */
package com.zenrara.orders.domain.model.customer

data class CouponResponse(
    val message: String,
    val isValidCoupon: Boolean,
    val checkOutDetails: CheckoutDetails
)
