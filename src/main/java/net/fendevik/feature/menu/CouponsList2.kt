/*
 * Immutable wrapper around a list of UICoupon entries.
 */
package net.fendevik.feature.menu

data class CouponsList2(
    val coupons: List<UICoupon>,
)
