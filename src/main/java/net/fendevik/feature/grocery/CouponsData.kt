/*
 * Carries a list of grocery coupons as one read-only value.
 */
package net.fendevik.feature.grocery

class CouponsData(
    val coupons: List<GroceryCoupon>,
    message: String
)
