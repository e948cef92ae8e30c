package net.fendevik.coupons.data.dto

import com.google.gson.annotations.SerializedName
import net.fendevik.coupons.domain.model.CouponsResponse

data class CouponsResponseDto(
    @SerializedName("content") private val content: List<CouponDto>?,
    @SerializedName("statusCode") private val statusCode: Int?,
    @SerializedName("message") private val message: String?
){
    /**
     * A null content gives an empty coupon list, the same as an empty response. A missing
     * statusCode becomes 0.
     */
    fun toDomain(): CouponsResponse {
        return CouponsResponse(
            couponsList = content?.map { it.toDomain() } ?: emptyList(),
            statusCode = statusCode ?: 0,
            message = message.orEmpty()
        )
    }
}
