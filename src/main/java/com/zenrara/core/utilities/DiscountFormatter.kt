package com.zenrara.core.utilities

/**
 * The label of a product's discount: a percentage as "10%" ("10٪" in Arabic text), a fixed amount
 * as a price through [PriceFormatter]. A missing value counts as zero.
 */
object DiscountFormatter {
    fun formatDiscount(isPercentage: Boolean, discountValue: Double?, isEnglish: Boolean): String {
        val value = discountValue ?: 0.0
        return if (isPercentage) PercentageFormatter().formatNumber(value) + if (isEnglish) "%" else "٪"
        else PriceFormatter.format(value)
    }
}
