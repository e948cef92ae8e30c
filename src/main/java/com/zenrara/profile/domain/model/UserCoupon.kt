/*
 * Domain model for one user coupon: its code, Arabic and English names, optional end date, store
 * list, order and discount limits and reward type.
 */
package com.zenrara.profile.domain.model

data class UserCoupon(
    val code: String,
    val arabicName: String,
    val englishName: String,
    val endDate: kotlinx.datetime.Instant?,
    val stores: List<StoreCouponInfo>,
    val minimumOrderAmount: Double,
    val maximumDiscountAmount: Double,
    val couponRewardType: com.zenrara.profile.domain.model.CouponRewardType,
    val discount: Double
){
}
