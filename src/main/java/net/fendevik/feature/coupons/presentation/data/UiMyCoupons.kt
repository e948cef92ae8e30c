/*
 * Groups coupons into two separate lists, active and expired.
 */
package net.fendevik.feature.coupons.presentation.data

data class UiMyCoupons(
    val activeCoupons: List<UiCoupon>,
    val expiredCoupons: List<UiCoupon>
)
