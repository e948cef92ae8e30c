/*
 * Builds and edits a tree of variant choices for a menu item, and derives prices, modifiers and
 * selections from that tree. buildOptionTree walks the item's variant options one level at a time.
 * At each level it groups the variants that share the parent's chosen value into a
 * UINestedParentVariantOption node. Each NestedVariantOption child of that node carries a price,
 * calories, modifiers and a deeper subtree. markSelectedById and selectDefaultItems move the
 * selected flag by returning copied nodes, while the read helpers follow that flag down. Price
 * text and modifier quantities are written in place into mutable fields.
 */
package net.fendevik.feature.menu

import java.text.NumberFormat
import java.util.Currency
import java.util.Locale
import net.fendevik.core.ui.currency.CurrencyFormatter

/**
 * Selects the sub-option whose id equals targetId, gives its nested groups their default selection
 * and clears its siblings. If nothing on this level matches, selection here is left as it is and
 * the search descends into every sub-option's nested groups. Example: with options A and B and
 * target B, B becomes selected with defaults and A is deselected.
 */
internal fun UINestedParentVariantOption.markSelectedById(
    targetId: String,
): UINestedParentVariantOption {

    // The flag is set in the first pass and read in the second, so the mapping must be two passes:
    // every option has to be checked before any sibling can be cleared.
    var matchFound = false

    val updatedSubOptions = subVariantOption
        ?.map { option ->
            var updatedOption = option

            if (option.variantOptionId == targetId) {
                matchFound = true

                updatedOption = option.copy(
                    nestedParentVariantOptions = option.nestedParentVariantOptions
                        ?.map { child -> child.selectDefaultItems() }
                        ?.toSet(),
                    selected = true
                )
            }

            updatedOption
        }
        ?.toSet()
        // Once a match is found on this level only it stays selected, otherwise search deeper
        ?.map { updatedOption ->
            if (matchFound) {
                updatedOption.copy(
                    selected = updatedOption.variantOptionId == targetId
                )
            } else {
                updatedOption.copy(
                    nestedParentVariantOptions = updatedOption.nestedParentVariantOptions
                        ?.map { child -> child.markSelectedById(targetId) }
                        ?.toSet()
                )
            }
        }
        ?.toMutableSet()

    return copy(subVariantOption = updatedSubOptions)
}

/**
 * Follows the first selected sub-option down through its nested groups and returns the deepest
 * selected option. It returns null when nothing is selected at this level or when no nested group
 * yields a selection.
 */
internal fun UINestedParentVariantOption.findSelectedItem(): NestedVariantOption? {

    val selectedOption = subVariantOption
        ?.find { it.selected }
        ?: return null

    return if (selectedOption.nestedParentVariantOptions.isNullOrEmpty()) {
        selectedOption
    } else {
        selectedOption.nestedParentVariantOptions
            ?.firstNotNullOfOrNull { it.findSelectedItem() }
    }
}

/**
 * Selects the first sub-option in iteration order and repeats this recursively inside its nested
 * groups. Every other sub-option is deselected, but its nested groups are left unchanged, and a
 * null subVariantOption stays null.
 */
internal fun UINestedParentVariantOption.selectDefaultItems(): UINestedParentVariantOption {

    val updatedSubOptions = subVariantOption
        ?.mapIndexed { index, option ->

            if (index == 0) {
                option.copy(
                    selected = true,
                    nestedParentVariantOptions = option.nestedParentVariantOptions
                        ?.map { nested -> nested.selectDefaultItems() }
                        ?.toSet()
                )
            } else {
                option.copy(selected = false)
            }
        }
        ?.toMutableSet()

    return copy(subVariantOption = updatedSubOptions)
}

/**
 * Both ids must match on the same option value, and the first matching variant in list order wins.
 */
internal fun MenuItemData.findVariantBySize(
    sizeId: String,
    variantId: String,
): MenuItemVariant? {
    return variants.find { variant ->
        variant.selectedOptionValues.any { option ->
            option.sizeId == sizeId &&
                option.variantOptionId == variantId
        }
    }
}

internal fun MenuItemData.getVariantList(
    sizeId: String,
    variantId: String,
): List<MenuModifierGroup> {
    // When no variant matches, this lookup and the ones below fall back to an empty list, 0.0 or 0
    // rather than failing.
    return findVariantBySize(sizeId, variantId)?.modifiers ?: emptyList()
}

internal fun MenuItemData.getVariantPrice(
    sizeId: String,
    variantId: String,
): Double {
    return findVariantBySize(sizeId, variantId)?.price ?: 0.0
}

internal fun MenuItemData.getVariantBasePrice(
    sizeId: String,
    variantId: String,
): Double {
    // Reads metadata.calories, not a price, and falls back to 0.0 when no variant matches or a
    // link in the chain is null.
    return findVariantBySize(sizeId, variantId)
        ?.metadata
        ?.calories
        ?: 0.0
}

internal fun MenuItemData.getVariantBaseQuantity(
    sizeId: String,
    variantId: String,
): Int {
    // Reads metadata.burnRateInMinutes and falls back to 0 in the same cases.
    return findVariantBySize(sizeId, variantId)
        ?.metadata
        ?.burnRateInMinutes
        ?: 0
}

/**
 * Builds only the first variant option level whose index exceeds i. The result is a one-element
 * set holding that level's parent node, or null when no index exceeds i or no variant matches at
 * that level.
 */
internal fun MenuItemData.buildOptionTree(
    variants: List<MenuItemVariant>,
    variantOptionID: String,
    variantOptionValueID: String,
    i: Int,
    currency: String,
    currencyPrice: CurrencyFormatter
): Set<UINestedParentVariantOption>? {
    this.variantOptions.forEachIndexed { index, variantOption ->
        val list = arrayListOf<MenuItemVariant>()
        if (index > i) {
            var parent: UINestedParentVariantOption? = null

            variants.forEach { variant ->
                var counter = 0

                for (optionValue in variant.selectedOptionValues) {

                    // The counter tallies option values that either belong to this level's option
                    // or equal the parent's chosen id and value pair. Example: for values
                    // [color=red as parent, size=M at this level], the count is 1 at red and 2 at
                    // M, so the entry is built from M.
                    val checkIfIsParent =
                        (optionValue.variantOptionId == variantOptionID) &&
                                (optionValue.variantOptionValueId == variantOptionValueID)

                    if ((optionValue.variantOptionId == variantOption.variantOptionId) || checkIfIsParent)
                        counter++

                    // The variant carries both this option and the parent's chosen value
                    if (counter == 2) {

                        // The list is shared with the recursive call below, so the deeper level
                        // sees only the variants matched so far at this level, including the
                        // current one.
                        list.add(variant)

                        if (parent == null) {
                            // The node is created on the first match, so a level without matching
                            // variants yields null.
                            parent = UINestedParentVariantOption(
                                variantOptionId = variantOption.variantOptionId,
                                variantOptionName = variantOption.variantOptionName,
                                subVariantOption = mutableSetOf()
                            )
                        }

                        // Each entry recurses with this option and value as the new parent and the
                        // current index as the new lower bound, which builds the level below.
                        parent?.addSubVariantOption(
                            item = NestedVariantOption(
                                variantOptionId = optionValue.variantOptionValueId,
                                variantOptionName = optionValue.variantOptionValueName,
                                menuModifiersForVariant = getVariantItems(
                                    variantId = variant.variantId,
                                    parentVariantId = optionValue.variantOptionId,
                                    supVariantId = optionValue.variantOptionValueId
                                ),
                                price = variant.price,
                                nestedParentVariantOptions = buildOptionTree(
                                    variants = list,
                                    variantOptionID = variantOption.variantOptionId,
                                    variantOptionValueID = optionValue.variantOptionValueId,
                                    i = index,
                                    currency = currency,
                                    currencyPrice = currencyPrice
                                ),
                                selected = false,
                                calories = variant.metadata.run {
                                    UICalories(
                                        calories,
                                        burnRateInMinutes
                                    )
                                },
                                baseVariantId = variant.variantId
                            ).run {
                                // Writes formatted price text into the new entry and its modifier
                                // options before the entry is added.
                                formatItemPrices(currency, currencyPrice)
                            }
                        )

                        // Stops scanning this variant's values, so each variant adds at most one
                        // entry per level.
                        break

                    }


                }
            }
            // Because forEachIndexed is inline, this return exits buildOptionTree itself, and
            // later option levels are never visited from this call.
            return parent?.let(::setOf)
        }
    }

    return null
}

/**
 * The value-id test and the option-id test may be met by different option values of the same
 * variant. Each modifier is mapped as ModifierType.Variant with empty strings for the other two
 * arguments.
 */
internal fun MenuItemData.getVariantItems(
    variantId: String,
    parentVariantId: String,
    supVariantId: String
): List<UIMenuModifier> {
    // Modifiers of the variant with the given id that holds both option values
    return (variants
        .firstOrNull { variant ->
            variant.selectedOptionValues.any { it.variantOptionValueId == supVariantId } &&
                    variant.selectedOptionValues.any { it.variantOptionId == parentVariantId } &&
                    variant.variantId == variantId
        }
        ?.modifiers
        ?: emptyList())
        .map { it.mapVariant(ModifierType.Variant, "", "") }
}

/**
 * Mutates priceWithCurrency on this option and on every modifier option, then returns the same
 * instance so it can end a run block.
 */
internal fun NestedVariantOption.formatItemPrices(
    currency: String,
    currencyPrice: CurrencyFormatter
): NestedVariantOption {

    this.priceWithCurrency = formatPriceWithCurrency(
        price = price,
        currencyPrice = currencyPrice,
        currency = currency,
        targetLanguage = null
    )

    if (this.menuModifiersForVariant.isNotEmpty()) {
        this.menuModifiersForVariant.forEach { group ->
            group.modifierOptions.forEach { option ->
                option.priceWithCurrency = formatPriceWithCurrency(
                    price = option.price,
                    currencyPrice = currencyPrice,
                    currency = currency,
                    targetLanguage = null
                )
            }
        }
    }

    return this
}

/**
 * Gathers the variantOptionName, not ids, of each selected sub-option, followed by the names
 * selected beneath it. set and nestedIds persist across iterations, so each sub-option repeats
 * earlier results and distinct removes the repeats. Example: A selected with nested x, then C
 * selected with nested y, yields A, x, C, y.
 */
internal fun UINestedParentVariantOption.collectSelectedIds(): List<String> {
    val set = mutableSetOf<String>()
    var nestedIds = emptyList<String>()
    return (subVariantOption ?: emptySet())
        .flatMap { sub ->
            if (sub.selected) {
                set.add(sub.variantOptionName)
                nestedIds = sub.nestedParentVariantOptions?.flatMap { it.collectSelectedIds() }
                    ?: emptyList()
            }
            set + nestedIds
        }
        .distinct()
}

/**
 * Works in place: each required group that is not a stepper gets quantity 1 on its first option.
 * Groups without options are skipped, and all other options keep their quantity.
 */
internal fun List<UIMenuModifier>.selectDefaultOptions() {
    filter { it.isRequired && !it.isStepper }
        .forEach {
            it.modifierOptions.firstOrNull()?.quantity = 1
        }
}

/**
 * Keeps groups of the given type that have at least one option with positive quantity, and returns
 * copies holding only those options. The option objects themselves are shared with the input.
 */
internal fun List<UIMenuModifier>.filterByType(type: ModifierType) =
    filter {
        it.type == type && it.modifierOptions.any { it.quantity > 0 }
    }.map {
        it.copy(modifierOptions = ArrayList(it.modifierOptions.filter { it.quantity > 0 }))
    }

/**
 * Overwrites priceWithCurrency in place on every option of every group.
 */
internal fun List<UIMenuModifier>.formatGroupPrices(
    currencyPrice: CurrencyFormatter,
    currency: String,
) {
    this.forEach { item ->
        item.modifierOptions.forEach { option ->
            option.priceWithCurrency = formatPriceWithCurrency(
                price = option.price,
                currencyPrice = currencyPrice,
                currency = currency,
                targetLanguage = null
            )
        }
    }
}
