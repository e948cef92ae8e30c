package net.fendevik.feature.grocery

import java.text.NumberFormat
import java.util.Currency
import java.util.Locale
import net.fendevik.core.common.extensions.isNull
import net.fendevik.core.ui.currency.CurrencyFormatter

/**
 * Utility functions for formatting prices, selections, and state updates in Grocery feature.
 */
object GroceryPriceUtils {

    /**
     * Entries are only ever added, so each currency or key seen stays cached for the life of the
     * process.
     */
    private val currencyLocales = mutableMapOf<String, Locale>()
    private val formattedPriceCache = mutableMapOf<Pair<Double, String>, String>()
    private val currencySymbolCache = mutableMapOf<Pair<String, String?>, String>()


    /**
     * Formats a price with its currency symbol in a localized format.
     * Caches the locale used for each currency.
     */
    fun formatCurrencyPrice(price: Double, currency: String, languageCode: String?): String {
        // The price cache is keyed without languageCode because the number uses the currency's
        // locale, not the language.
        val cacheKey = Pair(price, currency)
        val currencyKey = Pair(currency, languageCode)

        // Cache locale per currency
        val locale = currencyLocales.getOrPut(currency) {
            // Uses the first available locale whose currency matches, falling back to "SA" when
            // none does. The "en" language keeps digits Latin.
            val country = NumberFormat.getAvailableLocales().firstOrNull { loc ->
                NumberFormat.getCurrencyInstance(loc).currency?.currencyCode == currency
            }?.country ?: "SA"
            Locale("en", country)
        }

        // Cache formatted price
        val formattedPrice = formattedPriceCache.getOrPut(cacheKey) {
            val numberFormat = NumberFormat.getCurrencyInstance(locale)
            val rawFormatted = numberFormat.format(price)
            // Keeps only digits, '.' and '-', dropping the symbol and grouping separators: a
            // result like "SAR 1,234.50" becomes "1234.50".
            rawFormatted.replace(Regex("[^\\d.-]"), "")
        }

        // Cache currency symbol per currency/languageCode
        val localeSafe = Locale(languageCode ?: "en")
        val symbol = currencySymbolCache.getOrPut(currencyKey) {
            // Currency.getInstance throws IllegalArgumentException for a code it does not know.
            Currency.getInstance(currency).getSymbol(localeSafe)
        }

        return "$formattedPrice $symbol"
    }

    /**
     * Formats a price using either [currencyPrice] or fallback to [formatCurrencyPrice] based on available [languageCode].
     */
    fun formatPriceWithCurrency(
        price: Double,
        currencyPrice: CurrencyFormatter,
        currency: String,
        languageCode: String?
    ): String {
        // A null languageCode routes through the injected formatter. Any other value uses the
        // locale-based path above.
        return if (languageCode.isNull()) {
            val formatted = currencyPrice.formatPrice(price, currency)
            val symbol = currencyPrice.getCurrencySymbol(currency)
            "$formatted $symbol"
        } else {
            formatCurrencyPrice(price, currency, languageCode)
        }
    }


    /**
     * Finds the selected item at the deepest level of a nested option tree, or null if none is selected.
     */
    fun findSelectedLeaf(parentOption: UINestedParentVariantOption): NestedVariantOption? {
        val sub = parentOption.subVariantOption ?: return null
        val selectedOption = sub.firstOrNull { it.isSelected }
        val children = selectedOption?.nestedParentVariantOptions
        // Returns null when nothing is selected at this level. When the selected option has child
        // groups, the first group that yields a selected leaf wins.
        return if (children.isNullOrEmpty()) selectedOption else {
            children.firstNotNullOfOrNull { findSelectedLeaf(it) }
        }
    }

    /**
     * Finds the variant matching the given option values and maps its modifiers to [MenuModifier].
     */
    fun getVariantsForSelection(
        item: GroceryItem2,
        variantId: String,
        parentVariantId: String,
        supVariantId: String
    ): List<MenuModifier> {
        // All three must hold on one variant. The value id and the option id may come from
        // different entries in selectedOptionValues.
        return item.variants.firstOrNull {
            it.selectedOptionValues.any { p -> p.variantOptionValueId == supVariantId } &&
                    it.selectedOptionValues.any { p -> p.variantOptionId == parentVariantId } &&
                    it.variantId == variantId
        }?.modifiers?.map {
            GroceryMapper.toCartVariant(it, ModifierType.Variant, "", "")
        } ?: emptyList()
    }

    /**
     * Collects names of all selected option values in a nested structure.
     */
    fun collectSelectedIds(parentOption: UINestedParentVariantOption): List<String> {
        // The set drops repeated names and keeps insertion order, so a parent's name comes before
        // its descendants' names.
        val ids = mutableSetOf<String>()
        parentOption.subVariantOption?.forEach { sub ->
            if (sub.isSelected) {
                ids.add(sub.variantOptionValueName)
                ids += sub.nestedParentVariantOptions?.flatMap { collectSelectedIds(it) } ?: emptyList()
            }
        }
        return ids.toList()
    }

    /**
     * Builds nested selection UI structure by mapping item variants to selected options.
     */
    fun buildSelectedCategories(
        item: GroceryItem2,
        variants: List<MenuItemSelection>,
        variantOptionID: String,
        variantOptionValueID: String,
        i: Int,
        currency: String,
        currencyPrice: CurrencyFormatter,
    ): Set<UINestedParentVariantOption>? {
        var result: UINestedParentVariantOption? = null
        // Levels up to and including i are skipped. Only the first level after i is built before
        // returning.
        item.variantOptions.forEachIndexed { index, variantOption ->
            if (index <= i) return@forEachIndexed
            val selectedOptions = mutableListOf<MenuItemSelection>()
            var createdParent: UINestedParentVariantOption? = null

            for (variant in variants) {
                var matchCount = 0
                // A variant qualifies once two of its option values count, either by belonging to
                // this level or by matching the given parent option/value pair.
                for (option in variant.selectedOptionValues) {
                    val matches = option.variantOptionId == variantOptionID &&
                            option.variantOptionValueId == variantOptionValueID
                    if (option.variantOptionId == variantOption.variantOptionId || matches) matchCount++
                    if (matchCount == 2) {
                        selectedOptions += variant
                        if (createdParent == null) {
                            createdParent = UINestedParentVariantOption(
                                variantOption.variantOptionId,
                                variantOption.variantOptionName,
                                mutableSetOf()
                            )
                            result = createdParent
                        }
                        result?.selectOption(
                            formatItemPrices(
                                NestedVariantOption(
                                    option.variantOptionValueId,
                                    option.variantOptionValueName,
                                    categories = getVariantsForSelection(
                                        item,
                                        variant.variantId,
                                        option.variantOptionId,
                                        option.variantOptionValueId
                                    ),
                                    price = variant.price,
                                    oldPrice = variant.metadataHolder.price,
                                    variantId = variant.variantId,
                                    nestedParentVariantOptions = buildSelectedCategories(
                                        item,
                                        selectedOptions,
                                        variantOption.variantOptionId,
                                        option.variantOptionValueId,
                                        index,
                                        currency = currency,
                                        currencyPrice = currencyPrice
                                    )
                                ),
                                currency = currency,
                                currencyPrice = currencyPrice
                            )
                        )
                        // Stops scanning this variant's values so it is added and priced once.
                        break
                    }
                }
            }
            // Only the first option level after [i] is built
            return result?.let(::setOf)
        }

        // Reached only when no level exists after i, giving null.
        return result?.let(::setOf)
    }

    /**
     * Marks a selected category along with its nested subcategories.
     */
    fun markSelectedCategory(parentOption: UINestedParentVariantOption, targetId: String): UINestedParentVariantOption {
        var found = false

        // First pass selects the target and resets its children to their first options.
        val firstPass = parentOption.subVariantOption?.map { option ->
            if (option.variantOptionValueId == targetId) {
                found = true
                option.copy(
                    nestedParentVariantOptions = option.nestedParentVariantOptions?.map(::resetSelection)?.toSet(),
                    isSelected = true
                )
            } else option
        }

        // If the target was found at this level, its siblings are deselected. Otherwise the search
        // recurses into every child group.
        val secondPass = firstPass?.map { option ->
            if (found) {
                option.copy(isSelected = option.variantOptionValueId == targetId)
            } else {
                option.copy(
                    nestedParentVariantOptions = option.nestedParentVariantOptions
                        ?.map { markSelectedCategory(it, targetId) }?.toSet()
                )
            }
        }?.toSet()

        return parentOption.copyWithSubOptions(secondPass)
    }

    /**
     * Selects the first option at each level of the nested tree and deselects the others.
     */
    fun resetSelection(parentOption: UINestedParentVariantOption): UINestedParentVariantOption {
        // "First" follows the iteration order of subVariantOption. Deselected options keep their
        // children's selection state unchanged.
        val newSubOptions = parentOption.subVariantOption?.mapIndexed { index, option ->
            if (index == 0) {
                option.copy(
                    nestedParentVariantOptions = option.nestedParentVariantOptions?.map(::resetSelection)?.toSet(),
                    isSelected = true
                )
            } else {
                option.copy(isSelected = false)
            }
        }?.toSet()

        return parentOption.copyWithSubOptions(newSubOptions)
    }

    /**
     * Formats all pricing info in a [NestedVariantOption].
     */
    fun formatItemPrices(option: NestedVariantOption, currency: String, currencyPrice: CurrencyFormatter): NestedVariantOption {
        // Passing a null languageCode always uses the CurrencyFormatter path. The option is
        // changed in place and the same instance returned.
        option.priceWithCurrencyPrice = formatPriceWithCurrency(option.price, currencyPrice, currency, null)

        if (option.menuModifiersForVariant.isNotEmpty()) {
            option.menuModifiersForVariant.forEach { m ->
                m.modifierOptions.forEach { o ->
                    o.priceWithCurrency = formatPriceWithCurrency(o.price, currencyPrice, currency, null)
                }
            }
        }

        return option
    }

    /**
     * Retrieves variant options by sizeId and variantId.
     */
    fun getVariantOptions(item: GroceryItem2, sizeId: String, variantId: String) =
        findVariant(item, sizeId, variantId)?.modifiers.orEmpty()

    /**
     * Gets the old price for a specific size and variant.
     */
    fun getVariantOldPrice(item: GroceryItem2, sizeId: String, variantId: String): Double {
        // 0.0 when no variant matches.
        return findVariant(item, sizeId, variantId)?.price ?: 0.0
    }

    /**
     * Gets the current price for a specific size and variant.
     */
    fun getVariantPrice(item: GroceryItem2, sizeId: String, variantId: String): Double {
        return findVariant(item, sizeId, variantId)?.metadataHolder?.price ?: 0.0
    }

    /**
     * Finds a [MenuItemSelection] matching the given size and variant.
     */
    private fun findVariant(item: GroceryItem2, sizeId: String, variantId: String): MenuItemSelection? {
        return item.variants.firstOrNull {
            // sizeId and variantOptionId must be on the same option value. The first matching
            // variant wins.
            it.selectedOptionValues.any { s -> s.sizeId == sizeId && s.variantOptionId == variantId }
        }
    }

    /**
     * Selects default (first) options for radio-type modifiers.
     */
    fun selectDefaultOptions(list: List<MenuModifier>) {
        // Only the first option's quantity is set, in place, and the others are untouched.
        // Modifiers with no options are skipped.
        list.filter { it.isRadioButton && !it.isStepper }.forEach {
            it.modifierOptions.firstOrNull()?.quantity = 1
        }
    }

    /**
     * Filters grocery categories of a specific type that have an available stock (quantity > 0).
     *
     * For each category matching the given [type], it also filters its modifier options to include
     * only those with a quantity greater than 0.
     *
     * @param list The list of all available menu categories/modifiers.
     * @param type The [ModifierType] to filter by.
     * @return A list of filtered [MenuModifier] objects matching the type and availability.
     */
    fun filterCategoriesByType(list: List<MenuModifier>, type: ModifierType): List<MenuModifier> {
        // Categories with no option in stock are dropped entirely. The copies get new option
        // lists, so the inputs' lists are unchanged.
        return list
            .filter { it.type == type && it.modifierOptions.any { p -> p.quantity > 0 } }
            .map { it.copy(modifierOptions = ArrayList(it.modifierOptions.filter { p -> p.quantity > 0 })) }
    }

    /**
     * Formats prices for each modifier option in the list using the given [currency] and [currencyPrice] formatter.
     * Updates the `priceWithCurrency` field of each [ModifierOption].
     *
     * @param list The list of menu modifiers to format.
     * @param currencyPrice The formatter used to apply localized and styled currency formatting.
     * @param currency The currency code (e.g., "SAR", "AED").
     */
    fun formatOptionPrices(list: List<MenuModifier>, currencyPrice: CurrencyFormatter, currency: String) {
        // Changes the options in place, always through the CurrencyFormatter path.
        list.forEach { m ->
            m.modifierOptions.forEach { p ->
                p.priceWithCurrency = formatPriceWithCurrency(p.price, currencyPrice, currency, null)
            }
        }
    }
}
