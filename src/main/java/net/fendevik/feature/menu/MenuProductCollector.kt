/*
 * Turns each MenuContentState emission into item-details UI state for a MenuItemViewModel. emit
 * maps the raw item into ItemDetailsContent, formats its prices in the given currency, selects
 * default options, and publishes the result with loading and error cleared. It then reads the
 * published content back and sets the modifier list, offer price, calories and summaries. Which of
 * these it sets depends on one of three cases: nested variants, flat variant options, or neither.
 * Last, it recomputes the total price and the calorie state.
 */
package net.fendevik.feature.menu

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

class MenuProductCollector(private val state: MenuItemViewModel, private val currency: String) :
    FlowCollector<MenuContentState> {

    override suspend fun emit(value: MenuContentState) {
        // update can run this block more than once if uiState changes at the same time, so
        // everything built inside must be safe to rebuild.
        state.uiState.update { current ->
            val item = value.content
            // Top-level modifiers are mapped as ModifierType.General and each variant's modifiers
            // as ModifierType.Variant, both with empty strings for the last two arguments. Null
            // tagTypes, nutritionFacts and allergens stay null.
            val menuItemDetails = ItemDetailsContent(
                itemId = item.itemId,
                itemName = item.itemName,
                description = item.description,
                image = item.image,
                calories = UICalories(
                    item.metadataHolder.calories,
                    item.metadataHolder.burnRateInMinutes
                ),
                modifiers = item.modifiers.map { it.mapVariant(ModifierType.General, "", "") },
                menuTags = item
                    .tags
                    .map { NamedIdentifier(it.id, it.name) },
                price = item.price,
                variantOptions = item.variantOptions.map { mapMenu(it, item) },
                variants = item.variants.map { variant ->
                    UIMenuItemVariant(
                        UICalories(
                            variant.metadata.calories,
                            variant.metadata.burnRateInMinutes
                        ),
                        variant.modifiers.map { it.mapVariant(ModifierType.Variant, "", "") },
                        variant.price,
                        variant.selectedOptionValues.map { selection ->
                            UISelectedOptionValue(
                                selection.variantOptionId,
                                selection.variantName,
                                selection.sizeId,
                                selection.sizeName,
                                selection.variantOptionName,
                                selection.variantOptionValueId,
                                selection.variantOptionValueName
                            )
                        },
                        variant.variantId,
                        variant.variantName
                    )
                },
                nestedParentVariantOption = item.variantOptions.firstOrNull()?.let { firstParent ->
                    val parentId = firstParent.variantOptionId
                    // Only the first variant option becomes the nested parent. Its values are kept
                    // only if some variant selects them. For example, if the values are S, M and L
                    // and no variant selects L, only S and M stay, and S, at index 0, is marked
                    // selected.
                    UINestedParentVariantOption(
                        variantOptionId = parentId,
                        variantOptionName = firstParent.variantOptionName,
                        subVariantOption = firstParent.variantOptionValues
                            .filter { child ->
                                // only keep children that appear in at least one Variant
                                item.variants.any { v ->
                                    v.selectedOptionValues.any { sov ->
                                        sov.variantOptionValueId == child.variantOptionValueId
                                    }
                                }
                            }.mapIndexed { index, child ->
                                val variant = item.variants.firstOrNull { v ->
                                    v.selectedOptionValues.any { sov ->
                                        sov.variantOptionValueId == child.variantOptionValueId
                                    }
                                }
                                // The filter above used the same test, so a matching variant is
                                // always found here and the null fallbacks for price and calories
                                // are not reached. The sub-tree is built from depth 0 under this
                                // parent/value pair, and prices are formatted last.
                                NestedVariantOption(
                                    variantOptionId = child.variantOptionValueId,
                                    variantOptionName = child.variantOptionValueName,
                                    nestedParentVariantOptions = item.buildOptionTree(
                                        variants = item.variants,
                                        variantOptionID = parentId,
                                        variantOptionValueID = child.variantOptionValueId,
                                        i = 0,
                                        currency = currency,
                                        currencyPrice = state.currencyPrice
                                    ),
                                    price = variant?.price ?: 0.0,
                                    baseVariantId = variant?.variantId,
                                    calories = UICalories(
                                        variant?.metadata?.calories ?: 0.0,
                                        variant?.metadata?.burnRateInMinutes
                                            ?: 0
                                    ),
                                    menuModifiersForVariant = item.getVariantItems(
                                        variantId = variant?.variantId.orEmpty(),
                                        parentVariantId = parentId,
                                        supVariantId = child.variantOptionValueId
                                    ),
                                    selected = (index == 0)
                                ).formatItemPrices(
                                    currencyPrice = state.currencyPrice,
                                    currency = currency
                                )
                            }.toMutableSet()
                    )
                },
                tagTypes = item.tagTypes?.map { tag ->
                    MenuTag(tag.name, tag.tagColor, tag.tagStyle)
                }?.sortedWith(NearestStoreComparator()),
                nutritionFacts = item.nutritionFacts?.map { MenuQuantity(it.name, it.value, it.unit) },
                allergens = item.allergens?.map { MenuItemName(it.name) }
            )
            // The response wraps the same menuItemDetails whose lists are formatted below, before
            // the copy at the end publishes it.
            val response = MenuItemDetailsResponse(menuItemDetails)

            menuItemDetails.modifiers.formatGroupPrices(state.currencyPrice, currency)
            // Formats the modifier groups nested under every sub-variant option of every variant
            // option, and treats a null modifier list as empty.
            menuItemDetails.variantOptions
                .flatMap { it.subVariantOptionList }
                .flatMap { it.menuModifiersForVariant ?: emptyList() }
                .formatGroupPrices(
                    state.currencyPrice,
                    currency
                )
            response.content.variantOptions.forEach { option ->
                option.subVariantOptionList.forEach {
                    // sizePriceWithCurrency is assigned in place, before the state is published by
                    // copy below.
                    it.sizePriceWithCurrency = formatPriceWithCurrency(it.price, state.currencyPrice, currency, null)
                }
            }
            // Defaults are chosen after all prices are formatted.
            response.content.modifiers.selectDefaultOptions()

            // Publishing clears isLoading and error together with the new details.
            current.copy(
                isLoading = false,
                error = null,
                menuItemDetails = response
            )
        }

        // Reads back what was just published. The early return only matters if a concurrent update
        // has removed the details.
        val menuItem = state.uiState.value.menuItemDetails?.content ?: return
        // Starts from the item's full modifier list, so the nested case below filters against a
        // fresh list.
        state.uiState.update { it.copy(menuModifierList = menuItem.modifiers) }

        val variantOptions = menuItem.variantOptions
        val nestedParentVariantOption = menuItem.nestedParentVariantOption
        // The cases are tried in order. Nested variants win over flat variant options only when
        // the item has a nested parent and isNestedVariantsEnabled is set.
        when {
            nestedParentVariantOption != null &&
                    state.uiState.value.isNestedVariantsEnabled -> {
                val selected =
                    nestedParentVariantOption.findSelectedItem()
                // Defaults are picked inside the selected variant's own modifiers before they are
                // merged.
                selected?.menuModifiersForVariant?.selectDefaultOptions()

                // keep only the modifiers that do not belong to the currently selected variant
                val selectedModifiers = state.uiState.value.selectedNestedModifierList
                // Example: if the selected list holds a modifier with id A, every A modifier is
                // dropped here, and the new variant's modifiers are put in front.
                val remainingModifiers = state.uiState.value.menuModifierList.filter { modifier ->
                    selectedModifiers.none { it.id == modifier.id }
                }
                val variantModifiers = selected?.menuModifiersForVariant ?: emptyList()

                // Example: the item has modifiers A and B, the previous nested selection was A,
                // and the new variant brings C. The list becomes C, B, and C is remembered as the
                // nested selection for the next change.
                state.uiState.update {
                    it.copy(
                        menuModifierList = variantModifiers + remainingModifiers,
                        selectedNestedModifierList = variantModifiers
                    )
                }
                // If no sub-variant is selected, the item's own price and calories are used.
                val calories = selected?.calories ?: menuItem.calories
                state.offerPrice = selected?.price ?: menuItem.price
                state.calories = calories.value
                state.calorieStep = calories.burnRateInMinutes
                // noteState gets the selected base variant id, or an empty string. summaryState
                // gets the selected ids joined with ", ", such as "a, b".
                state.noteState.value = selected?.baseVariantId.orEmpty()
                state.summaryState.value =
                    nestedParentVariantOption.collectSelectedIds().joinToString(", ")
            }

            variantOptions.isNotEmpty() -> {
                // With flat options and no nested mode, the first option is passed on to
                // setRestaurant.
                state.setRestaurant(variantOptions.first())
            }

            else -> {
                // If the item has no variant options, its base price and calories apply, and the
                // full modifier list is set again.
                state.offerPrice = menuItem.price
                state.calories = menuItem.calories.value
                state.calorieStep = menuItem.calories.burnRateInMinutes
                state.uiState.update { it.copy(menuModifierList = menuItem.modifiers) }
            }
        }
        // Runs after every branch, so totals and calories always reflect the price and calorie
        // fields just set.
        state.updateTotalPrice()
        state.updateCalorieState()
    }
}
