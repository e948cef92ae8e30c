/*
 * Converts menu domain models into UI and cart models, maps throwables to menu error states, and
 * formats prices with a currency symbol. Price formatting is memoized in three file-level maps
 * shared by all callers: currency to locale, price and currency to digits, and currency and
 * language to symbol. toMenuItemDetails calls formatPriceWithCurrency, which uses the injected
 * CurrencyFormatter when no language is given and the cached formatPrice path otherwise. mapMenu
 * builds each sub-variant's modifier groups through mapVariant.
 */
package net.fendevik.feature.menu

import java.text.NumberFormat
import java.util.Currency
import java.util.Locale
import net.fendevik.core.common.data.FendevikError
import net.fendevik.core.cache.domain.model.cart.modifier.CartModifierOption
import net.fendevik.core.cache.domain.model.cart.modifier.CartModifier
import net.fendevik.core.ui.currency.CurrencyFormatter

/**
 * Filled lazily by formatPrice and never cleared, so each currency code's locale is resolved once
 * per process.
 */
private val currencyLocales = mutableMapOf<String, Locale>()

/**
 * Keyed by exact price and currency code; the value is the amount with symbol and grouping
 * stripped.
 */
private val formattedPrices = mutableMapOf<Pair<Double, String>, String>()

/**
 * Keyed by currency code and target language; the language part may be null.
 */
private val currencySymbols = mutableMapOf<Pair<String, String?>, String>()

/**
 * Builds a StoreMenuItem from the item, mapping tags to NamedIdentifier, tag types to MenuTag
 * sorted by NearestStoreComparator, and attaching a formatted price string.
 */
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
    // Calories first, then burn rate in minutes, both from the item's metadata.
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
    // langCode is non-null here, so the price always goes through formatPrice and its caches
    // rather than the CurrencyFormatter.
    val formattedPrice = formatPriceWithCurrency(
        price = price,
        currencyPrice = currencyPrice,
        currency = currency,
        targetLanguage = langCode,
    )

    // Allergens fill optionGroups, tag types fill extras and nutrition facts fill sideItems.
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
            // Codes 400 to 404 and any code other than 0 and 500 both give NetworkError; for
            // example 503 gives NetworkError and 500 gives ServerError.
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

/**
 * With a null language, the CurrencyFormatter's price and symbol are joined by a space; otherwise
 * formatPrice builds the string from JDK formatting.
 */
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

/**
 * Returns the digits-only amount, a space, then the currency symbol for targetLanguage.
 * Currency.getInstance throws IllegalArgumentException for a code that is not a known ISO 4217
 * currency.
 */
internal fun formatPrice(
    price: Double,
    currency: String,
    targetLanguage: String?
): String {
    // Double keys compare by exact value, so 10.0 and 10.000001 are cached as separate entries.
    val priceKey = price to currency
    val symbolKey = currency to targetLanguage

    // On a miss, the currency's locale is resolved, the amount is formatted, and the result is
    // stored under priceKey.
    val formattedPrice = formattedPrices[priceKey] ?: run {
        // Language is fixed to English; only the country comes from the first locale whose
        // currency matches.
        val locale = currencyLocales.getOrPut(currency) {
            // Country of the first locale using this currency, Saudi Arabia if none does
            val countryCode = NumberFormat.getAvailableLocales()
                .firstOrNull { NumberFormat.getCurrencyInstance(it).currency?.currencyCode == currency }
                ?.country
                ?: "SA"
            Locale("en", countryCode)
        }
        // Every character except digits, '.' and '-' is removed; for example "$1,234.50" becomes
        // "1234.50".
        NumberFormat.getCurrencyInstance(locale)
            .format(price)
            .replace(Regex("[^\\d.-]"), "")
            .also { formattedPrices[priceKey] = it }
    }

    // A null language falls back to English when the symbol is looked up.
    val displayLocale = Locale(targetLanguage ?: "en")
    // Cached per currency and language pair, so each symbol lookup runs once per pair.
    val currencySymbol = currencySymbols.getOrPut(symbolKey) {
        Currency.getInstance(currency).getSymbol(displayLocale)
    }

    return "$formattedPrice $currencySymbol"
}

/**
 * Copies a modifier group into UIMenuModifier tagged with the given type, variant id and size id.
 * Field names differ between the two models: isEnabled becomes isMulti, minSelections becomes
 * maxQuantity, maxSelections becomes maximumOptions, and selectionLimit becomes minimumOptions.
 */
fun MenuModifierGroup.mapVariant(type: ModifierType,variantId:String,sizeId:String): UIMenuModifier {
    // Required when selectionLimit is at least 1, radio button when maxSelections is 1, and
    // stepper when enabled with minSelections above 1; for example, enabled with minSelections 3
    // gives a stepper with maxQuantity 3.
    return UIMenuModifier(
        id = this.id,
        isMulti = this.isEnabled,
        maxQuantity = this.minSelections,
        maximumOptions = this.maxSelections,
        minimumOptions = this.selectionLimit,
        isRequired = this.selectionLimit >= 1,
        modifierOptions = this.modifierOptions.map {
            // Every option starts at quantity 0 with an empty priceWithCurrency.
            UIModifierOption(
                id = it.id,
                calories = UICalories(
                    it.metadataHolder.calories,
                    it.metadataHolder.burnRateInMinutes
                ),
                name = it.name,
                quantity = 0,
                price = it.price,
                priceWithCurrency = ""
            )
        }.toCollection(ArrayList()),
        name = this.name,
        variantId = variantId,
        sizeId = sizeId,
        isRadioButton = this.maxSelections == 1,
        isStepper = this.isEnabled && this.minSelections > 1,
        type = type
    )
}

/**
 * Builds a UIParentVariant from one variant option. Each of its values becomes a
 * UISubVariantOption whose calories, price, variant id and modifier groups are looked up in item
 * by value id and option id.
 */
fun mapMenu(
    it: VariantOption,
    item: MenuItemData
) = UIParentVariant(
    variantOptionId = it.variantOptionId,
    variantOptionName = it.variantOptionName,
    subVariantOptionList = it.variantOptionValues.map { value ->
        val calories = UICalories(
            item.getVariantBasePrice(
                value.variantOptionValueId,
                it.variantOptionId
            ),
            item.getVariantBaseQuantity(
                value.variantOptionValueId,
                it.variantOptionId
            )
        )
        val totalPrice = item.getVariantPrice(
            value.variantOptionValueId,
            it.variantOptionId
        )

        // When no variant matches, variantOptionId becomes an empty string.
        val selectedvariant = item.findVariantBySize(
            value.variantOptionValueId,
            it.variantOptionId
        )

        // variantOptionValueName joins option and value names with a comma, so "Size" and "Large"
        // give "Size,Large". Each group is mapped as ModifierType.Variant, with the option id as
        // variantId and the value id as sizeId.
        UISubVariantOption(
            calories = calories,
            price = totalPrice,
            variantOptionValueId = value.variantOptionValueId,
            variantOptionName = value.variantOptionValueName,
            variantOptionId = selectedvariant?.variantId ?: "",
            variantOptionValueName = it.variantOptionName + "," + value.variantOptionValueName,
            menuModifiersForVariant = item.getVariantList(value.variantOptionValueId, it.variantOptionId)
                .map { group ->
                    group.mapVariant(ModifierType.Variant,it.variantOptionId,value.variantOptionValueId)
                }
        )
    }
)

/**
 * Copies each option's id, name, price and current quantity into the cart model; options with
 * quantity 0 are kept.
 */
fun List<UIMenuModifier>.mapCartModifiers(): List<CartModifier> = map { modifier ->
    CartModifier(
        id = modifier.id,
        name = modifier.name,
        options = modifier.modifierOptions.map { option ->
            CartModifierOption(
                id = option.id,
                name = option.name,
                price = option.price,
                quantity = option.quantity
            )
        }
    )
}
