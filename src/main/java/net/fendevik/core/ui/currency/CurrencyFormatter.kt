package net.fendevik.core.ui.currency

import android.content.Context
import java.text.NumberFormat
import java.util.Currency
import java.util.Locale
import net.fendevik.core.ui.language.extensions.getAppLanguage

/**
 * Formats prices and resolves currency symbols, using the app language
 * for the symbol when no language code is given.
 */
class CurrencyFormatter(private val context: Context) {
    // This function will return the currency symbol from a currency code for a certain locale
    fun getCurrencySymbol(modelCurrency: String?, languageCode: String? = null): String {
        // Get the locale
        val locale: Locale = Locale(languageCode ?: context.getAppLanguage().code)
        // Get the currency symbol
        return if (modelCurrency == null) "" else Currency.getInstance(modelCurrency).getSymbol(locale)
    }

    // format the price with the locale of a country using the given currency, falling back to SA
    fun formatPrice(
        price: Double,
        currency: String
    ): String {
        // The first available locale using this currency code decides the country rules. "SA" is
        // the fallback when none matches.
        val localeContent =
            NumberFormat.getAvailableLocales().firstOrNull { currencyLocale ->
                currency == NumberFormat.getCurrencyInstance(currencyLocale).currency?.currencyCode
            }?.country ?: "SA"

        // English language keeps ASCII digits. The regex then strips the symbol and grouping
        // commas, so 1,234.50 becomes 1234.50.
        val formattedPrice = NumberFormat.getCurrencyInstance(
            Locale("en", localeContent)
        ).format(price)
        // keep only digits, dots and minus signs
        return formattedPrice.replace("[^\\d.-]".toRegex(), "")
    }
}
