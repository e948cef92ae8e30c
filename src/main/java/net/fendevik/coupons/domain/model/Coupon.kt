package net.fendevik.coupons.domain.model

data class Coupon(
    val code: String,
    val name: String,
    val endDate: String,
    val branches: List<CouponsBranch>,
    val minimumOrderAmount: Double,
    val type: CouponRewardTypes,
    val subType: CouponRewardSubTypes,
    val discount: Double,
    val maximumDiscountAmount: Double,
    val allowedNumberOfUsagePerCustomer: Int
)
