/*
 * Immutable coupon data for the UI: code, end date, branches, order minimum, type, discount limits
 * and ready-made display texts.
 */
package net.fendevik.feature.menu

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
    val maximumDiscountWithCurrency: String
)
