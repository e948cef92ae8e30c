/*
 * Optional display values for an offer bottom sheet; every field is null when omitted.
 */
package net.fendevik.loyalityprogram.domain.model

data class OfferBottomSheetArgs(
    val offerTitle:String? = null,
    val offerCost:String? = null,
    val imageUrl:String? = null,
    val contentTitle:String? = null,
    val contentDescription:String? = null,
    val isApplicable:Boolean? = null,
)
