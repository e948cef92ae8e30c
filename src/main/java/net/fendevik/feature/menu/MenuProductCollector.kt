package net.fendevik.feature.menu

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

class MenuProductCollector(private val state: MenuItemViewModel, private val currency: String) :
    FlowCollector<MenuContentState> {

    override suspend fun emit(value: MenuContentState) {
        // update may run this lambda more than once under contention, so the details are rebuilt
        // on each run and must not depend on outside side effects.
        state.uiState.update { current ->
            val item = value.content
            val menuItemDetails = MenuItemDetails(
                itemId = item.itemId,
                itemName = item.itemName,
                description = item.description,
                image = item.image,
                calories = UICalories(
                    calories = item.calories.value,
                    burnRateInMinutes = item.calories.burnRateInMinutes
                ),
                modifiers = item.modifiers.map { it.toUiModel(ModifierType.General, "", "") },
                tags = item
                    .tags
                    .map { NamedIdentifier(it.id, it.name) },
                price = item.price,
                variantOptions = item.variantOption.map { it.toUiVariantOption(item) },
                variants = item.variants.map { variant ->
                    UIVariant(
                        UICalories(
                            calories = variant.calories.value,
                            burnRateInMinutes = variant.calories.burnRateInMinutes
                        ),
                        variant.modifiers.map { it.toUiModel(ModifierType.Variant, "", "") },
                        variant.price,
                        variant.selectedOptionValues.map { selection ->
                            UIVariantSelection(
                                selection.variantOptionId,
                                selection.variantName,
                                selection.sizeId,
                                selection.sizeName,
                                selection.variantOptionName,
                                selection.variantOptionValueId,
                                selection.variantOptionValueName
                            )
                        },
                        variant.sizeName,
                        variant.sizeId
                    )
                },
                nestedParentVariantOption = item.variantOption.firstOrNull()?.let { firstParent ->
                    val parentId = firstParent.id
                    // Only the first variant option becomes the nested parent; its option values
                    // become the child options.
                    UINestedParentVariantOption(
                        parentVariantOptionId = parentId,
                        parentVariantOptionName = firstParent.name,
                        childVariantOptions = firstParent.variantOptionValues
                            .filter { child ->
                                // only keep children that appear in at least one Variant
                                item.variants.any { v ->
                                    v.selectedOptionValues.any { sov ->
                                        sov.variantOptionValueId == child.id
                                    }
                                }
                            }.mapIndexed { index, child ->
                                val variant = item.variants.firstOrNull { v ->
                                    v.selectedOptionValues.any { sov ->
                                        sov.variantOptionValueId == child.id
                                    }
                                }
                                // The filter guarantees each child has a matching variant, so the
                                // zero and empty fallbacks are never used. The first kept child
                                // (index 0) is the one preselected.
                                UINestedVariantOption(
                                    variantId = child.id,
                                    variantName = child.name,
                                    modifiers = buildOptionTree(
                                        from = item,
                                        sizeName = variant?.sizeName ?: "",
                                        variantOptionId = parentId,
                                        variantOptionValueId = child.id
                                    ),
                                    price = variant?.price ?: 0.0,
                                    sizeName = variant?.sizeName ?: "",
                                    calories = UICalories(
                                        calories = variant?.calories?.value ?: 0.0,
                                        burnRateInMinutes = variant?.calories?.burnRateInMinutes
                                            ?: 0
                                    ),
                                    menuModifiersForVariant = getVariantItems(
                                        menuItem = item,
                                        list = item.variants,
                                        variantOptionId = parentId,
                                        variantOptionValueId = child.id,
                                        hashCode = 0,
                                        currency = currency,
                                        state.currencyPrice
                                    ),
                                    isSelected = (index == 0)
                                ).formatItemPrices(
                                    currencyFormatter = state.currencyPrice,
                                    currency = currency
                                )
                            }.toSet()
                    )
                },
                tagTypes = item.tagTypes?.map { tag ->
                    val colorValue = tag.color?.value
                    // A colour value with no matching TagColor gives null, not an error.
                    UITagType(
                        tag.name,
                        TagType.fromValue(tag.type.value),
                        TagColor.entries.firstOrNull { it.value == colorValue }
                    )
                }?.sortedWith(TagTypeComparator()),
                units = item.units?.map { UIItemUnit(it.name) },
                menuAddOns = item.addOns?.map { UIAddOn(it.name, it.count, it.type) }
            )
            val response = MenuItemDetailsResponse(menuItemDetails)

            formatPrices(menuItemDetails.modifiers, state.currencyPrice, currency)
            formatPrices(
                menuItemDetails.variantOptions
                    .flatMap { it.optionValues }
                    .flatMap { it.modifiers ?: emptyList() },
                state.currencyPrice,
                currency
            )
            response.content.variantOptions.forEach { option ->
                option.optionValues.forEach {
                    // formattedPrice is assigned in place, before the state is published by copy
                    // below.
                    it.formattedPrice = formatPrice(it.price, state.currencyPrice, currency, null)
                }
            }
            // Default options are picked before publishing, so observers never see an unselected
            // modifier list.
            response.content.modifiers.selectDefaultOptions()

            current.copy(
                isLoading = false,
                error = null,
                menuItemDetails = response
            )
        }

        // This reads back the state just written. If no details were stored, nothing below runs.
        val menuItem = state.uiState.value.menuItemDetails?.content ?: return
        state.uiState.update { it.copy(menuModifierList = menuItem.modifiers) }

        val variantOptions = menuItem.variantOptions
        val nestedParentVariantOption = menuItem.nestedParentVariantOption
        when {
            // The nested path runs only when the flag is on. Otherwise, defaults come from the
            // first variant option, or the base item values are used.
            nestedParentVariantOption != null &&
                    state.uiState.value.isNestedVariantsEnabled -> {
                val selected =
                    findSelectedItem(nestedVariants = nestedParentVariantOption)
                selected?.modifiers?.selectDefaultOptions()

                // keep only the modifiers that do not belong to the currently selected variant
                val selectedModifiers = state.uiState.value.selectedNestedModifierList
                // Example: if the selected list holds modifiers with variantOptionId A, every A
                // modifier is dropped here, and the new variant's modifiers are put in front.
                val remainingModifiers = state.uiState.value.menuModifierList.filter { modifier ->
                    selectedModifiers.none { it.variantOptionId == modifier.variantOptionId }
                }
                val variantModifiers = selected?.modifiers ?: emptyList()

                // selectedNestedModifierList records what was just added, so the next selection
                // can strip it out again.
                state.uiState.update {
                    it.copy(
                        menuModifierList = variantModifiers + remainingModifiers,
                        selectedNestedModifierList = variantModifiers
                    )
                }
                // With no selected child, the base item's price and calories apply.
                val calories = selected?.calories ?: menuItem.calories
                state.totalItemPrice = selected?.price ?: menuItem.price
                state.totalCalories = calories.calories
                state.totalBurnRateInMinutes = calories.burnRateInMinutes
                state.selectedSizeName.value = selected?.sizeName ?: ""
                state.selectedOptionsText.value =
                    selectedOptionNames(nestedParentVariantOption).joinToString(", ")
            }

            variantOptions.isNotEmpty() -> {
                state.selectDefault(variantOptions.first())
            }

            else -> {
                state.totalItemPrice = menuItem.price
                state.totalCalories = menuItem.calories.calories
                state.totalBurnRateInMinutes = menuItem.calories.burnRateInMinutes
                state.uiState.update { it.copy(menuModifierList = menuItem.modifiers) }
            }
        }
        // Totals are recomputed after every branch, so they match the price and calories set
        // above.
        state.updateTotalPrice()
        state.updateCalorieState()
    }
}
