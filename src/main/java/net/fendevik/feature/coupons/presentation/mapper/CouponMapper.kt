/*
 * Converts domain coupon data into UI models. toCouponsUi maps the active and expired lists
 * separately, and sends each coupon through toCouponUi. toCouponUi reformats the end date and maps
 * the coupon's restaurants through toCouponItem. Only toCouponsUi is public; the two helpers are
 * private to this file.
 */
package net.fendevik.feature.coupons.presentation.mapper

import net.fendevik.feature.coupons.DomainCoupon
import net.fendevik.feature.coupons.DomainRestaurant
import net.fendevik.feature.coupons.DomainMyCoupons
import net.fendevik.feature.coupons.presentation.data.CouponSupType
import net.fendevik.feature.coupons.presentation.data.CouponType
import net.fendevik.feature.coupons.presentation.data.Restaurant
import net.fendevik.feature.coupons.presentation.data.UiCoupon
import net.fendevik.feature.coupons.presentation.data.UiMyCoupons
import net.fendevik.feature.coupons.presentation.ui.mycoupons.utils.formatDate

private fun DomainCoupon.toCouponUi(): UiCoupon {
    // The end date is parsed with a pattern that has a literal T and Z, then rewritten as day,
    // short month name, comma and year. Input that does not fit the pattern is handled by
    // formatDate. All other fields are copied unchanged.
    return UiCoupon(
        code = code,
        discount = discount,
        endDate = formatDate(
            dateTime = endDate,
            inputPattern = "yyyy-MM-dd'T'HH:mm:ss'Z'",
            outputPattern =  "dd MMM,yyyy"
        ),
        maximumDiscountAmount = maximumDiscountAmount,
        minimumOrderAmount = minimumOrderAmount,
        name = name,
        subType = subType,
        type = type,
        restaurants = restaurants.map { it.toCouponItem() },
        numberOfUsagePerCustomer = numberOfUsagePerCustomer,
        currency = currency,
        numberOfRestaurants = numberOfRestaurants,
    )
}

/**
 * Copies every restaurant field one to one, including both the Arabic and English names.
 */
private fun DomainRestaurant.toCouponItem(): Restaurant {
    return Restaurant(
        countryCode = countryCode,
        logo = logo,
        nameAr = nameAr,
        nameEn = nameEn,
        restaurantId = restaurantId,
        restaurantName = restaurantName,
    )
}

/**
 * Each list keeps its order and size, and an empty list maps to an empty list.
 */
fun DomainMyCoupons.toCouponsUi(): UiMyCoupons {
    return UiMyCoupons(
        activeCoupons = activeCoupons.map { it.toCouponUi() },
        expiredCoupons = expiredCoupons.map { it.toCouponUi() },
    )
}
