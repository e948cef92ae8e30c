/*
 * Holds one coupon tab: its CouponStatus, its couponName and whether it is selected.
 */
package net.fendevik.feature.coupons.presentation.data

data class CouponTab(
    val couponType: CouponStatus,
    val couponName: String,
    val isSelected: Boolean
)
