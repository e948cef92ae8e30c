package net.fendevik.feature.menu

/**
 * Entries in branches may be null, and endDate is kept as a raw string.
 */
internal data class DiscountDetails(
    val code : String,
    val name : String ,
    val endDate :String ,
    val branches : ArrayList<Branch?>,
    val discountValue : Double ,
    val type : CouponType,
    val subType : CouponSubType,
    val originalPrice : Double ,
    val finalPrice : Double ,
    val maxRedemptions : Int ,
    val discountPriceWithCurrency : String,
)
