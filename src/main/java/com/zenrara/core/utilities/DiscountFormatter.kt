package com.zenrara.core.utilities

import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

/**
 * Formats a product discount for display: a percentage discount gets a percent sign, a fixed one
 * is the plain amount. The language flag picks English or Arabic digits; a missing value gives "-".
 */
object DiscountFormatter {
    fun formatDiscount(isPercentage: Boolean, discountValue: Double?, isEnglish: Boolean): String {
        if (discountValue == null) return "-"
        val symbols = DecimalFormatSymbols.getInstance(if (isEnglish) Locale.ENGLISH else Locale("ar"))
        val number = DecimalFormat("0.##", symbols).format(discountValue)
        return if (isPercentage) "$number%" else number
    }
}
