/*
 * Immutable holder for one coupon's code, name, end date, branches, type, subtype, discount limits
 * and valid-times count.
 */
package net.fendevik.feature.menu

data class DiscountDetails(
    val code : String,
    val name : String ,
    val endDate :String ,
    val branches : List<BranchInfo>,
    val minimumOrderAmount : Double ,
    val type : CouponType2,
    val subType : CouponSubType,
    val discount : Double ,
    val maximumDiscountAmount : Double ,
    val couponValidTimes : Int ,
)
