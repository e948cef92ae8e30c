/*
 * Holds one store entry from a coupon's stores list: id, name and logo URL.
 */
package com.zenrara.profile.data.remote.dto.getUserCoupons

import kotlinx.serialization.Serializable

@Serializable
data class CouponStoreInfoDto(
    val id: Int? = null,
    val name: String? = null,
    val logoUrl: String? = null
)
