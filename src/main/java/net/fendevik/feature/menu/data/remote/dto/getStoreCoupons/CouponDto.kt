/*
 * Carries one coupon from JSON, decoding its branches through CouponsBranchDto and keeping type
 * codes as raw Ints.
 */
package net.fendevik.feature.menu.data.remote.dto.getStoreCoupons

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * With no defaults, default Json settings require every key, though any value may be null.
 */
@Serializable
class CouponDto(

    @SerialName("code") val code: String?,

    @SerialName("name") val name: String?,


    @SerialName("endDate") val endDate: String?,

    @SerialName("branches") val branches: List<CouponsBranchDto>?,

    @SerialName("minimumOrderAmount") val minimumOrderAmount: Double?,

    @SerialName("type") val type: Int?,

    @SerialName("subType") val subType: Int?,


    @SerialName("discount") val discount: Double?,

    @SerialName("maximumDiscountAmount") val maximumDiscountAmount: Double?,

    @SerialName("allowedNumberOfUsagePerCustomer") val allowedNumberOfUsagePerCustomer: Int?,

)
