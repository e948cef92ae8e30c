package net.fendevik.coupons.data.dto

import com.google.gson.annotations.SerializedName
import net.fendevik.core.common.extensions.formatDate
import net.fendevik.coupons.domain.model.Coupon
import net.fendevik.coupons.domain.model.CouponRewardSubTypes
import net.fendevik.coupons.domain.model.CouponRewardTypes

/**
 * Every property is nullable because Gson leaves a field unset when its key is missing from the
 * JSON.
 */
data class CouponDto (

   @SerializedName("code"                        ) private val code                        : String?,
   @SerializedName("name"                        ) private val name                        : String?,
   @SerializedName("endDate"                     ) private val endDate                     : String?,
   @SerializedName("branches"                    ) private val branches                    : List<CouponsBranchDto>?,
   @SerializedName("minimumOrderAmount"          ) private val minimumOrderAmount          : Double?,
   @SerializedName("type"                        ) private val type                        : Int?,
   @SerializedName("subType"                     ) private val subType                     : Int?,
   @SerializedName("discount"                    ) private val discount                    : Int?,
   @SerializedName("maximumDiscountAmount"       ) private val maximumDiscountAmount       : Int?,
   @SerializedName("allowedNumberOfUsagePerCustomer" ) private val allowedNumberOfUsagePerCustomer : Int?,

){

    // Unknown or missing sub types fall back to FixedDiscount
    private fun resolveSubType(): CouponRewardSubTypes {
        // Matches on each entry's integer code. A subType of 0 or null reaches the else branch, so
        // NONE is never returned here.
        return when (subType) {
            CouponRewardSubTypes.FixedDiscount.type -> CouponRewardSubTypes.FixedDiscount
            CouponRewardSubTypes.Percentage.type -> CouponRewardSubTypes.Percentage
            CouponRewardSubTypes.FixedDeliveryPrice.type -> CouponRewardSubTypes.FixedDeliveryPrice
            else -> CouponRewardSubTypes.FixedDiscount
        }
    }

    // Unknown or missing types fall back to Cashback
    private fun resolveRewardType(): CouponRewardTypes {
        // Same scheme as resolveSubType. For example, type 3 gives DeliveryDiscount, while 0, 4 or
        // null give Cashback.
        return when (type) {
            CouponRewardTypes.ProductsDiscount.type -> CouponRewardTypes.ProductsDiscount
            CouponRewardTypes.Cashback.type -> CouponRewardTypes.Cashback
            CouponRewardTypes.DeliveryDiscount.type -> CouponRewardTypes.DeliveryDiscount
            else -> CouponRewardTypes.Cashback
        }
    }

    /**
     * Missing text becomes an empty string, missing numbers become 0 or 0.0, and missing branches
     * become an empty list. A discount of 15 becomes 15.0. formatDate still runs when endDate is
     * missing, on an empty string.
     */
    fun toDomain(): Coupon {
        return Coupon(
            code = code.orEmpty(),
            name = name.orEmpty(),
            endDate = (endDate.orEmpty()).formatDate(),
            branches = branches?.map { it.toDomain() } ?: listOf(),
            minimumOrderAmount = minimumOrderAmount ?: 0.0,
            type = resolveRewardType(),
            subType = resolveSubType(),
            discount = discount?.toDouble() ?: 0.0,
            maximumDiscountAmount = maximumDiscountAmount?.toDouble() ?: 0.0,
            allowedNumberOfUsagePerCustomer = allowedNumberOfUsagePerCustomer ?: 0
        )
    }
}
