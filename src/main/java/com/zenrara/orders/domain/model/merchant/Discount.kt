/*
 * Describes a discount: a flag saying whether one applies, its kind, English and Arabic label and
 * text, and the original price.
 */
package com.zenrara.orders.domain.model.merchant

data class Discount(
    val isDiscount: Boolean,
    val discountType: DiscountType,
    val discountLabelEnglish: String,
    val discountLabelArabic: String,
    val discountTextEnglish: String,
    val discountTextArabic: String,
    val originalPrice: Double
)
{
    /**
     * FIXED and PERCENTAGE are the only kinds, so any mapping into this enum must pick one of
     * them.
     */
    enum class DiscountType {
        FIXED,
        PERCENTAGE
    }

}
