/*
 * Formats an integer with Saudi Arabic locale digits when the injected LocaleUtil reports Arabic,
 * otherwise with toString.
 */
package net.fendevik.comboaddtocart.domain.usecase

import java.text.NumberFormat
import java.util.Locale
import net.fendevik.core.util.LocaleUtil

class ArabicNumberFormatter(private val localeUtilV2: LocaleUtil) {

    fun formatNumber(number: Int): String {
        val arabicFormat = NumberFormat.getInstance(Locale("ar", "SA"))
        return if (localeUtilV2.isArabic())
            // The locale format also adds grouping separators, while the other branch does not:
            // 12345 stays "12345".
            arabicFormat.format(number)
        else number.toString()
    }
}
