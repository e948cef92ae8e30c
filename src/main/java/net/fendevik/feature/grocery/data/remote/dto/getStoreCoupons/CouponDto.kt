/*
 * Holds one coupon as decoded by kotlinx.serialization: its code, name, end date, branches,
 * minimum order and discount limits. Every field is nullable, so JSON null values decode without
 * error.
 */
package net.fendevik.feature.grocery.data.remote.dto.getStoreCoupons

import kotlinx.serialization.Serializable

@Serializable
class CouponDto(
    val code: String?,
    val name: String?,
    val endDate: String?,
    val branches: List<CouponsBranchDto>?,
    val minimumOrderAmount: Double?,
    val type: Int?,
    val subType: Int?,
    val discount: Double?,
    val maximumDiscountAmount: Double?,
    val allowedNumberOfUsagePerCustomer: Int?
)
