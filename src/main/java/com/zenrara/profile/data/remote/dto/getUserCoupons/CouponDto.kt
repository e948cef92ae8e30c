/*
 * Holds one coupon's fields as decoded from serialized data, including its store list.
 */
package com.zenrara.profile.data.remote.dto.getUserCoupons

import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so decoding succeeds when any key is missing; type, status and
 * subType stay raw integers.
 */
@Serializable
data class CouponDto(
    val code: String? = null,
    val arabicName: String? = null,
    val englishName: String? = null,
    val endDate: String? = null,
    val stores: List<CouponStoreInfoDto>? = null,
    val minimumOrderAmount: Double? = null,
    val maximumDiscountAmount: Double? = null,
    val type: Int? = null,
    val status: Int? = null,
    val subType: Int? = null,
    val discount: Double? = null
)
