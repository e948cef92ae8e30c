package net.fendevik.feature.grocery

import net.fendevik.feature.menu.CouponSubType
import net.fendevik.feature.menu.CouponType2

/**
 * Lightweight representation of a grocery coupon used by the UI layer.
 */
data class UICoupon(
    val code: String,
    val name: String,
    val endDate: String,
    val branches: List<UICouponsBranch>,
    val minimumOrderAmount: Double,
    val type: CouponType2,
    val subType: CouponSubType,
    val discount: Double,
    val maximumDiscountAmount: Double,
    val couponValidTimes: Int,
    val discountText: String,
    val maximumDiscountWithCurrency: String,
) {
}
