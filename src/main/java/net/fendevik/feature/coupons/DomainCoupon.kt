/*
 * Immutable value for one coupon: its discount terms, limits, expiry, currency and the restaurants
 * it applies to.
 */
package net.fendevik.feature.coupons

import net.fendevik.feature.coupons.presentation.data.CouponSupType
import net.fendevik.feature.coupons.presentation.data.CouponType

/**
 * numberOfRestaurants is stored separately and is not checked against restaurants.size.
 */
data class DomainCoupon(
    val code: String,
    val discount: Double,
    val endDate: String,
    val maximumDiscountAmount: Double,
    val minimumOrderAmount: Double,
    val name: String,
    val subType: CouponSupType,
    val type: CouponType,
    val numberOfUsagePerCustomer: Int,
    val currency: String,
    val numberOfRestaurants: Int,
    val restaurants: List<DomainRestaurant>,
)
