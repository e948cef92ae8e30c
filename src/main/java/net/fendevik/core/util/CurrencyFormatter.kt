package net.fendevik.core.util

import java.text.NumberFormat
import java.util.Currency
import java.util.Locale
import net.fendevik.featureFlags.FeatureFlags

class CurrencyFormatter(private val localeUtil: LocaleUtil) {
    /**
     * Returns the country of the first available locale whose currency matches, so the result
     * depends on the platform's locale order.
     */
    private fun getCountryForCurrency(currencyCode: String): String {
        val availableLocales = NumberFormat.getAvailableLocales()
        for (locale in availableLocales) {
            val currency = NumberFormat.getCurrencyInstance(locale).currency
            if (currencyCode == currency?.currencyCode) {
                return locale.country
            }
        }
        return "SA" // Fall back to Saudi Arabia if no match found
    }

    fun getCurrencySymbol(currency: String?):String{
        // With feature 09 off and 18 on, "SAR" and "$" both render as "$". Otherwise the symbol is
        // localised to the app language, with no country.
        return if (!FeatureFlags.isRemoteFeature09 && FeatureFlags.isRemoteFeature18 && ((currency == "SAR") || (currency == "\$"))) {
            "\$"
        } else {
            val locale = Locale( localeUtil.getLanguageCode())
            if (currency == null) "" else Currency.getInstance(currency).getSymbol(locale)
        }
    }

    /**
     * Under the same flag combination this returns "$" rather than an ISO code.
     * Currency.getInstance(Locale) throws for a country without a currency.
     */
    fun getCurrencyCode2(countryCode: String):String{
        return if (!FeatureFlags.isRemoteFeature09 && FeatureFlags.isRemoteFeature18 && countryCode == "SA") {
            "\$"
        } else {
            // Locale for the given country in the app's language
            val locale = Locale( localeUtil.getLanguageCode(), countryCode)
            Currency.getInstance(locale).currencyCode
        }
    }

    /**
     * The result holds only digits, "." and "-", since the symbol and grouping separators are
     * stripped: 1234.5 becomes "1234.50".
     */
    fun formatAmount(amount: Double, currency: String): String {
        val formatter: NumberFormat
        return if (!FeatureFlags.isRemoteFeature09 && FeatureFlags.isRemoteFeature18 && ((currency == "SAR") || (currency == "\$"))) {
            // Locale.ENGLISH keeps "." as the decimal separator: 12.5 becomes "12.50".
            String.format(Locale.ENGLISH, "%.2f", amount)
        } else {

            // Get the locale based on the currency
            val locale = Locale("en", getCountryForCurrency(currency))

            // Create a NumberFormat instance using the locale
            formatter = NumberFormat.getCurrencyInstance(locale)

            // Format the amount using the formatter and remove the symbol
            val formattedAmount = formatter.format(amount)
            // Remove currency symbol and spaces using regular expressions
            formattedAmount.replace("[^\\d.-]".toRegex(), "")
        }
    }
}
