/*
 * Wraps decoded coupons in active and expired lists, each null if absent.
 */
package com.zenrara.profile.data.remote.dto.getUserCoupons

import kotlinx.serialization.Serializable

@Serializable
data class GetUserCouponsResponseDto(
    val activeCoupons: List<CouponDto>? = null,
    val expiredCoupons: List<CouponDto>? = null
)
