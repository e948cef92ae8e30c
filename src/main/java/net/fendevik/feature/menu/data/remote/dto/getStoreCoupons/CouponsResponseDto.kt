/*
 * Serializable coupons response where the coupon list, status code and message may each be null,
 * so readers must handle a missing payload.
 */
package net.fendevik.feature.menu.data.remote.dto.getStoreCoupons

import kotlinx.serialization.Serializable

@Serializable
class CouponsResponseDto(
    val content: List<CouponDto>?,
    val statusCode: Int?,
    val message: String?
)
