/*
 * Serializable transfer object for one coupon in a remote response; every field is nullable and
 * defaults to null, so keys absent from the payload decode to null instead of failing.
 */
package net.fendevik.feature.coupons.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CouponDto(
    val allowedNumberOfUsagePerCustomer: Int? = null,
    val code: String? = null,
    val currency: String? = null,
    val discount: Double? = null,
    val endDate: String? = null,
    val maximumDiscountAmount: Double? = null,
    val minimumOrderAmount: Double? = null,
    val name: String? = null,
    @SerialName("numberOfRestaurants")
    val numberOfResturants: Int? = null,
    @SerialName("restaurants")
    val resturants: List<RestaurantDto>? = null,
    val subType: String? = null,
    val type: String? = null
)
