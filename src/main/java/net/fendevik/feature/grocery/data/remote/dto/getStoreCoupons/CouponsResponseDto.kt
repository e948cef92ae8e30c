/*
 * Wraps the coupon list with a status code and message; each of the three may decode as null.
 */
package net.fendevik.feature.grocery.data.remote.dto.getStoreCoupons

import kotlinx.serialization.Serializable

@Serializable
class CouponsResponseDto(
    val content: List<CouponDto>?,
    val statusCode: Int?,
    val message: String?
)
