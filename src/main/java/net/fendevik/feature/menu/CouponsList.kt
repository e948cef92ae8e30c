/*
 * Wraps a list of discount details; message is a constructor-only parameter.
 */
package net.fendevik.feature.menu

class CouponsList(
    val couponsList: List<DiscountDetails>,
    message: String,
) {
}
