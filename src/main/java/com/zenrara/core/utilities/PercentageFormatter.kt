/*
 * Formats a number without grouping, with at most the given number of fraction digits, so trailing
 * zeros are dropped: 12.50 becomes "12.5".
 */
package com.zenrara.core.utilities

import java.text.DecimalFormat

class PercentageFormatter {

    fun formatNumber(amount: Double, decimals: Int = 2): String {
        val formatter = DecimalFormat().apply {
            isGroupingUsed = false
            maximumFractionDigits = decimals
            isDecimalSeparatorAlwaysShown = false
        }
        return formatter.format(amount)
    }
}
