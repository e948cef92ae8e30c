/*
 * Builds price strings and parses them back to doubles; the type can't be instantiated, so it is
 * used only through its companion. When the feature flag is on, format picks a country and a
 * decimal count from the same first non-blank identifier, formats the number and places the
 * currency symbol for the stored app language. When the flag is off, it uses a fixed symbol and
 * two decimals. Both paths then convert Arabic-Indic digits and comma-style separators to ASCII,
 * so output always uses ASCII digits and a dot.
 */
package com.zenrara.core.utilities

import com.zenrara.analytics.AnalyticsManager
import com.zenrara.core.session.data.local.source.SessionLocalStoreImpl

internal abstract class PriceFormatter private constructor() {
    internal companion object AmountFormatter {
        private val cacheLazy = lazy { SessionLocalStoreImpl() }
        private val cache by cacheLazy

        /**
         * Formats a numeric [amount] as a price.
         * Accepts at most three optional identifiers so the caller can choose which one to supply.
         *
         * When the globalization flag is enabled, the country is resolved from the first identifier
         * given and [CountryHelper] places the currency symbol for the app language.
         */
        fun format(
            amount: Double,
            currency: String? = null,
            countryCode: String? = null,
            phoneCode: Long? = null
        ): String {
            val isLocalizationEnabled = AnalyticsManager.instance.isFeatureEnabled("pik-globalization")
            val formatted = if (isLocalizationEnabled) {
                // This uses the same precedence as CountryHelper.decimalPlaces, so the symbol and
                // the decimals come from one identifier. The country is null only when no
                // identifier is given at all, and then the bare number is returned.
                val country = when {
                    !currency.isNullOrBlank() -> CountryHelper.countryFromCurrency(currency)
                    !countryCode.isNullOrBlank() -> CountryHelper.countryFromCode(countryCode)
                    else -> phoneCode?.let { CountryHelper.countryFromPhoneCode(it) }
                }
                val decimalPlaces = CountryHelper.decimalPlaces(currency, countryCode, phoneCode)
                val numericPart = PercentageFormatter().formatNumber(
                    amount = amount,
                    decimals = decimalPlaces
                )
                // For an identifier that is given but unrecognised, the country is UNDEFINED
                // rather than null, and formatWithSymbol returns an empty string. With amount
                // 12.5, currency "BHD" and language "en", the result is "12.5 BHD".
                country?.let {
                    CountryHelper.formatWithSymbol(
                        amount = numericPart,
                        country = it,
                        language = cache.appLanguage
                    )
                } ?: numericPart
            } else {
                "\ue900" + " " + PercentageFormatter().formatNumber(
                    amount = amount,
                    decimals = 2
                )
            }

            // Normalisation runs last, so separators produced by a locale-dependent DecimalFormat
            // become ".". For example, "12,5" becomes "12.5".
            return formatted
                .digitNormalized()
                .decimalSeparatorNormalized()
        }

        /**
         * Removes currency symbols and grouping characters, restoring a numeric value.
         */
        fun parsePrice(formattedPrice: String): Double {
            return runCatching {
                formattedPrice
                    .trim()
                    .replace("SR", "")
                    .replace("SAR", "")
                    .replace("S.R", "")
                    .replace("ر.س", "")
                    .replace("\ue900", "")
                    .replace("BHD", "")
                    .replace("ب.د", "")
                    .replace("KWD", "")
                    .replace("ك.د", "")
                    .replace(",", "")
                    .replace("،", "")
                    .replace("٫", "")
                    .toDouble()
            }.getOrElse { 0.0 }
        }

        private fun String.digitNormalized(): String {
            return replace("٠", "0")
                .replace("١", "1")
                .replace("٢", "2")
                .replace("٣", "3")
                .replace("٤", "4")
                .replace("٥", "5")
                .replace("٦", "6")
                .replace("٧", "7")
                .replace("٨", "8")
                .replace("٩", "9")
        }

        private fun String.decimalSeparatorNormalized(): String {
            return replace(",", ".")
                .replace("،", ".")
                .replace("٫", ".") // Arabic decimal separator
        }
    }
}
