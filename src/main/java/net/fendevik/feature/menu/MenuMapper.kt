package net.fendevik.feature.menu

import java.text.NumberFormat
import java.util.Currency
import java.util.Locale
import net.fendevik.core.common.data.FendevikError
import net.fendevik.core.ui.currency.CurrencyFormatter

/**
 * Process-wide caches used by formatPrice. Entries are never removed.
 */
private val currencyLocales = mutableMapOf<String, Locale>()

private val formattedPrices = mutableMapOf<Pair<Double, String>, String>()

private val currencySymbols = mutableMapOf<Pair<String, String?>, String>()

internal fun MenuItem2.toMenuItemDetails(
    currencyPrice: CurrencyFormatter,
    currency: String,
    langCode: String,
): StoreMenuItem {
    val menuTags = tags.map { tag ->
        net.fendevik.feature.menu.NamedIdentifier(
            id = tag.id,
            name = tag.name,
        )
    }
    val calories = UICalories(
        metadataHolder.calories,
        metadataHolder.burnRateInMinutes,
    )
    // Null tag types stay null; icon is null when tagStyle is missing or no TagIcon matches its id.
    val addOns = tagTypes?.map {
        MenuTag(
            name = it.name,
            tagColor = MenuColorLookup.fromId(it.tagColor.id),
            tagStyle = it.tagStyle?.id?.let { id -> TagIcon.entries.firstOrNull { it.id == id } },
        )
    }?.sortedWith(NearestStoreComparator())

    // Only the allergen names are kept.
    val modifiers = allergens?.map { modifierObj ->
        MenuItemName(name = modifierObj.name)
    }

    // Null nutrition facts give a null quantity list.
    val quantity = nutritionFacts?.map { qunatityObj ->
        MenuQuantity(
            name = qunatityObj.name,
            quantity = qunatityObj.value,
            unit = qunatityObj.unit,
        )
    }
    val formattedPrice = formatPriceWithCurrency(
        price = price,
        currencyPrice = currencyPrice,
        currency = currency,
        targetLanguage = langCode,
    )

    return StoreMenuItem(
        itemId = itemId,
        itemName = itemName,
        description = description,
        price = price,
        image = image,
        tags = menuTags,
        calories = calories,
        optionGroups = modifiers,
        extras = addOns,
        sideItems = quantity,
        priceWithCurrency = formattedPrice,
    )
}

/**
 * Timeouts map to ServerError; a throwable that is not a FendevikError becomes GeneralError with a
 * null error.
 */
internal fun Throwable.toMenuErrorState(): MenuError =
    when (this) {
        is FendevikError.Network -> {
            // 400 to 404 and any unlisted code become NetworkError; for example 503 gives
            // NetworkError, while 500 alone gives ServerError and 0 gives UnknownNetworkError.
            when (statusCode) {
                in 400..404 -> NetworkError(this)
                0 -> UnknownNetworkError
                500 -> ServerError
                else -> NetworkError(this)
            }
        }

        is FendevikError.InternetConnection -> NoInternetError

        is FendevikError.Timeout -> ServerError

        else -> GeneralError(fendevikError = this as? FendevikError)
    }

internal fun formatPriceWithCurrency(
    price: Double,
    currencyPrice: CurrencyFormatter,
    currency: String,
    targetLanguage: String?
) = if (targetLanguage == null) {
    currencyPrice.formatPrice(
        price = price,
        currency = currency
    ) + " " + currencyPrice.getCurrencySymbol(
        modelCurrency = currency
    )
} else {
    formatPrice(
        price = price,
        currency = currency,
        targetLanguage = targetLanguage
    )
}

internal fun formatPrice(
    price: Double,
    currency: String,
    targetLanguage: String?
): String {
    val priceKey = price to currency
    val symbolKey = currency to targetLanguage

    // Digits are cached by price and currency only, so every targetLanguage gets the same digits.
    // Only the symbol depends on targetLanguage.
    val formattedPrice = formattedPrices[priceKey] ?: run {
        val locale = currencyLocales.getOrPut(currency) {
            // Country of the first locale using this currency, Saudi Arabia if none does
            val countryCode = NumberFormat.getAvailableLocales()
                .firstOrNull { NumberFormat.getCurrencyInstance(it).currency?.currencyCode == currency }
                ?.country
                ?: "SA"
            // English language so the digits come out as ASCII.
            Locale("en", countryCode)
        }
        // Strips everything but digits, '.' and '-', which removes the symbol, spaces and grouping
        // commas. For example, "SAR 1,234.50" becomes "1234.50".
        NumberFormat.getCurrencyInstance(locale)
            .format(price)
            .replace(Regex("[^\\d.-]"), "")
            .also { formattedPrices[priceKey] = it }
    }

    val displayLocale = Locale(targetLanguage ?: "en")
    val currencySymbol = currencySymbols.getOrPut(symbolKey) {
        // Currency.getInstance throws IllegalArgumentException for a code it does not know.
        Currency.getInstance(currency).getSymbol(displayLocale)
    }

    return "$formattedPrice $currencySymbol"
}
