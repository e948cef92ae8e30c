/*
 * Serializable pair of active and expired coupon lists; either list missing from the payload
 * becomes null.
 */
package net.fendevik.feature.coupons.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class MyCouponsResponseDto(
    val activeCoupons: List<CouponDto>? = null,
    val expiredCoupons: List<CouponDto>? = null
)
