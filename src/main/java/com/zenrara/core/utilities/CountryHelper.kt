/*
 * Maps currency tokens, ISO country codes and phone codes to a Country, then decides where the
 * currency symbol goes and how many decimals a price gets. The public methods only forward to
 * private resolvers, so every caller goes through the same lookup tables. Unknown input never
 * throws: each resolver falls back to UNDEFINED.
 */
package com.zenrara.core.utilities

internal object CountryHelper {

    fun formatWithSymbol(amount: String, country: Country, language: String?): String =
        placeSymbol(amount, country, language)

    fun countryFromCode(code: String): Country = countryFromIsoCode(code)

    fun countryFromPhoneCode(code: Long): Country = resolveCountryByPhoneCode(code)

    fun countryFromCurrency(currency: String): Country = resolveCountryByCurrency(currency)

    fun decimalPlaces(currency: String?, countryCode: String?, phoneCode: Long?): Int =
        computeDecimalPlaces(currency, countryCode, phoneCode)

    private fun placeSymbol(amount: String, country: Country, language: String?): String {
        val symbol = currencySymbol(country, language)
        // The position of the symbol depends on the country: it goes before the amount for Saudi
        // Arabia and after it for Bahrain and Kuwait.
        return when (country) {
            Country.SAUDI_ARABIA -> "$symbol $amount"  // Symbol before number
            Country.BAHRAIN -> "$amount $symbol"       // Symbol after number
            Country.KUWAIT -> "$amount $symbol"        // Symbol after number
            // The amount is dropped here as well, so an unresolved country makes the whole result
            // an empty string.
            Country.UNDEFINED -> ""
        }
    }

    private fun countryFromIsoCode(code: String): Country = when (code) {
        "SA" -> Country.SAUDI_ARABIA
        "BH" -> Country.BAHRAIN
        "KW" -> Country.KUWAIT
        else -> Country.UNDEFINED
    }

    /**
     * Only these three exact values are recognised; any other phone code resolves to UNDEFINED.
     */
    private fun resolveCountryByPhoneCode(code: Long): Country = when (code) {
        193L -> Country.SAUDI_ARABIA
        17L -> Country.BAHRAIN
        116L -> Country.KUWAIT
        else -> Country.UNDEFINED
    }

    private fun resolveCountryByCurrency(currency: String): Country = when (currency) {
        "SR",
        "SAR",
        "S.R",
        "ر.س" -> Country.SAUDI_ARABIA

        "BHD",
        "\u062f.\u0628" -> Country.BAHRAIN

        "KWD",
        "\u062f.\u0643" -> Country.KUWAIT

        else -> Country.UNDEFINED
    }

    private fun currencySymbol(country: Country, language: String?): String = when (country) {
        Country.SAUDI_ARABIA -> "\ue900"
        // Only the exact language "en" gets the Latin currency code. Null or any other language
        // gets the escaped alternative.
        Country.BAHRAIN -> if (language == "en") "BHD" else "\u062f.\u0628"
        Country.KUWAIT -> if (language == "en") "KWD" else "\u062f.\u0643"
        Country.UNDEFINED -> ""
    }

    private fun computeDecimalPlaces(currency: String?, countryCode: String?, phoneCode: Long?): Int {
        // The first non-blank identifier wins even if it is unrecognised. For example, currency
        // "USD" with countryCode "KW" resolves to UNDEFINED, so the result is 2 rather than 3.
        val country = when {
            !currency.isNullOrBlank() -> resolveCountryByCurrency(currency)
            !countryCode.isNullOrBlank() -> countryFromIsoCode(countryCode)
            phoneCode != null -> resolveCountryByPhoneCode(phoneCode)
            else -> Country.UNDEFINED
        }
        // Bahrain and Kuwait use three decimals; every other result, including UNDEFINED, uses
        // two.
        return when (country) {
            Country.BAHRAIN,
            Country.KUWAIT -> 3
            else -> 2
        }
    }
}
