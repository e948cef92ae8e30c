/*
 * Holds one coupon's code, discount values, end date, per-customer usage count, currency and
 * restaurants; numberOfRestaurants is set separately, so nothing here keeps it equal to the
 * restaurants list size.
 */
package net.fendevik.feature.coupons.presentation.data

data class UiCoupon(
    val code: String,
    val discount: Double,
    val endDate: String,
    val maximumDiscountAmount: Double,
    val minimumOrderAmount: Double,
    val name: String,
    val subType: CouponSupType,
    val type: CouponType,
    val restaurants: List<Restaurant>,
    val numberOfUsagePerCustomer: Int,
    val currency: String,
    val numberOfRestaurants: Int
)
