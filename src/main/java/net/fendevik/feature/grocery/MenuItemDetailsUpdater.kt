/*
 * Turns each ScreenMessage item into MenuItemDetails in the view model's uiState and then sets the
 * first selection. The first update maps tags, modifiers and variants and builds the nested option
 * tree from the first variant option. It also formats prices with the view model's currencyPrice
 * and this updater's currency, and clears loading and error. The second phase reads the stored
 * details back. It takes the nested path when that is enabled, otherwise selects the first variant
 * option, otherwise falls back to the base price. Total price and item count are recomputed last.
 */
package net.fendevik.feature.grocery

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

class MenuItemDetailsUpdater(
    private val viewModel: GroceryItemViewModel, private val currency: String
) : FlowCollector<ScreenMessage> {

    override suspend fun emit(value: ScreenMessage) {
        // Destructuring takes only the first component of the message, the item.
        val (item) = value
        // MutableStateFlow.update can run this lambda again if the state changes concurrently, so
        // everything built here is rebuilt on each run.
        viewModel.uiState.update { state ->
            val currencyPrice = viewModel.currencyPrice
            val menuTags = item.menuTags.map { tag -> ItemLabel(tag.id, tag.name) }
            val calories = item.calories.value
            // Top-level modifiers are tagged General, while variant modifiers below are tagged
            // Variant.
            val modifiers = item.modifiers.map { it.toMenuModifier(ModifierType.General, "", "") }
            val price = item.price
            val variantOptions = item.variantOptions.map { it.toUIParentVariant(item) }
            val variants = item.variants.map { variant ->
                val values = variant.values.map { optionValue ->
                    UIVariantOptionValue(
                        optionValue.id,
                        optionValue.itemId,
                        optionValue.variantId,
                        optionValue.variantOptionId,
                        optionValue.variantOptionName,
                        optionValue.variantOptionValueId,
                        optionValue.variantOptionValueName,
                    )
                }
                val variantModifiers = variant.modifiers.map { it.toMenuModifier(ModifierType.Variant, "", "") }
                MenuItemVariant(
                    variantModifiers,
                    variant.price,
                    values,
                    variant.variantId,
                    variant.variantName,
                    variant.calories.value,
                )
            }

            // Values of the first variant option that some variant offers; the first of them starts selected.
            val firstVariantOption = item.variantOptions.firstOrNull()
            val nestedParentVariantOption = if (firstVariantOption != null) {
                // Only values that some variant contains are kept. For example, option values S, M
                // and L with variants covering S and L give two nested options, with S selected.
                val nestedOptions = firstVariantOption.values.filter { optionValue ->
                    item.variants.any { variant ->
                        variant.values.any { it.variantOptionValueId == optionValue.variantOptionValueId }
                    }
                }.mapIndexed { index, optionValue ->
                    val variant = item.variants.firstOrNull { candidate ->
                        candidate.values.any { it.variantOptionValueId == optionValue.variantOptionValueId }
                    }
                    // If no variant matches, the variant id is empty and the price and calories
                    // are 0.0.
                    val variantId = variant?.variantId ?: ""
                    formatNestedOptionPrices(
                        UINestedVariantOption(
                            id = optionValue.variantOptionValueId,
                            name = optionValue.variantOptionValueName,
                            modifiers = buildVariantModifiers(
                                item,
                                variantId,
                                firstVariantOption.id,
                                optionValue.variantOptionValueId,
                            ),
                            price = variant?.price ?: 0.0,
                            calories = variant?.calories?.value ?: 0.0,
                            variantId = variantId,
                            nestedOptions = buildNestedOptions(
                                item,
                                item.variants,
                                firstVariantOption.id,
                                optionValue.variantOptionValueId,
                                0,
                                currency,
                                currencyPrice,
                            ),
                            isSelected = index == 0,
                        ),
                        currency,
                        currencyPrice,
                    )
                }.toSet()
                UINestedParentVariantOption(firstVariantOption.id, firstVariantOption.name, nestedOptions)
            } else {
                // An item without variant options gets no nested option, so the nested path below
                // is skipped.
                null
            }

            val menuItemDetails = MenuItemDetails(
                ItemShareData(
                    item.description,
                    item.image,
                    item.itemId,
                    item.itemName,
                    calories,
                    modifiers,
                    menuTags,
                    price,
                    variantOptions,
                    variants,
                    nestedParentVariantOption,
                )
            )

            formatModifierPrices(modifiers, currencyPrice, currency)
            val variantValues = variantOptions.flatMap { it.values }
            val valueModifiers = variantValues.flatMap { it.modifiers ?: emptyList() }
            formatModifierPrices(valueModifiers, currencyPrice, currency)

            // variantOptions is the same list placed in ItemShareData, so setting
            // priceWithCurrency here changes the stored details.
            menuItemDetails.item.variantOptions.forEach { option ->
                option.values.forEach { optionValue ->
                    optionValue.priceWithCurrency = formatPrice(optionValue.price, currencyPrice, currency, null)
                }
            }
            prepareModifiers(menuItemDetails.item.modifiers)

            // Loading is cleared and any error reset in the same state write that stores the
            // details.
            state.copy(isLoading = false, error = null, menuItemDetails = menuItemDetails)
        }

        // The details are read back from state after the update, and the rest is skipped if none
        // were stored.
        val details = viewModel.uiState.value.menuItemDetails ?: return
        val detailsItem = details.item
        viewModel.uiState.update { it.copy(selectedModifiers = detailsItem.modifiers) }
        val variantOptions = detailsItem.variantOptions
        val nestedParentVariantOption = detailsItem.nestedParentVariantOption
        // The nested path also needs the flag in state; when it is off, an item with nested
        // options takes the plain variant path.
        if (nestedParentVariantOption != null && viewModel.uiState.value.isNestedVariantEnabled) {
            val selectedOption = selectedNestedOption(nestedParentVariantOption)
            selectedOption?.modifiers?.let { prepareModifiers(it) }

            // Keep the chosen modifiers that do not belong to the previous variant.
            val variantModifiers = viewModel.uiState.value.variantModifiers
            // Example: selected [A, V1], previous variant modifiers [V1] and option modifiers [V2]
            // give selected [V2, A] and variant modifiers [V2].
            val otherModifiers = viewModel.uiState.value.selectedModifiers.filter { modifier ->
                variantModifiers.none { it.id == modifier.id }
            }
            val optionModifiers = selectedOption?.modifiers ?: emptyList()
            viewModel.uiState.update {
                it.copy(selectedModifiers = optionModifiers + otherModifiers, variantModifiers = optionModifiers)
            }

            // The selected option's price, calories and variant id replace the item's base values.
            // Without a selected option, the base values and an empty id are used.
            val calories = selectedOption?.calories ?: detailsItem.calories
            viewModel.price = selectedOption?.price ?: detailsItem.price
            viewModel.calories = calories
            viewModel.selectedVariantId.value = selectedOption?.variantId ?: ""
            viewModel.selectedNestedOptionNames.value =
                nestedOptionLabels(nestedParentVariantOption).joinToString(", ")
        } else if (variantOptions.isNotEmpty()) {
            // Selection, pricing and modifiers for a plain variant item are handled by
            // selectVariantOption with its first option.
            viewModel.selectVariantOption(variantOptions.first())
        } else {
            viewModel.price = detailsItem.price
            viewModel.calories = detailsItem.calories
            viewModel.uiState.update { it.copy(selectedModifiers = detailsItem.modifiers) }
        }
        // Runs after every branch, so the total uses whichever price was just set.
        viewModel.updateTotalPrice()
        viewModel.updateItemCount()
    }
}
