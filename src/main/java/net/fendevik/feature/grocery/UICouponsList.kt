/*
 * Wraps a list of UICoupon values in a single data class.
 */
package net.fendevik.feature.grocery

data class UICouponsList(
    val couponsList: List<UICoupon>
)
