/*
 * Coupon row for display: every value except the reward type and the maximum-discount flag arrives
 * as preformatted text.
 */
package com.zenrara.orders.presentation.customer.createOrder.data

import com.zenrara.profile.domain.model.CouponRewardType

data class UiApplicableCoupon(
    val code: String,
    val couponRewardType: CouponRewardType,
    val expiryDate: String,
    val discount: String,
    val maximumDiscountAmount: String,
    val hasMaximumDiscountAmount: Boolean,

    )
