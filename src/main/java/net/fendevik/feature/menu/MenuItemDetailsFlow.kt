package net.fendevik.feature.menu

import kotlinx.coroutines.flow.FlowCollector

/**
 * Fetches the item once and emits exactly one state, even when the response has no content.
 */
suspend fun FlowCollector<MenuContentState>.MenuItemDetailsFlow(
   repository: RemoteMenuDataSource,
    storeId: String,
    itemId: String,
    languageCode: String
) {
    val response =
        repository.remote.fetchMenuItemDetails(storeId, itemId, languageCode)
    // When content is null every field below falls back to empty or zero, and errorMessage carries
    // the response message.
    val menuItemInfo = response.content
     this.emit(
        MenuContentState(
            item = MenuItemData(
                name = menuItemInfo?.itemName.orEmpty(),
                description = menuItemInfo?.description.orEmpty(),
                image = menuItemInfo?.image.orEmpty(),
                id = menuItemInfo?.itemId.orEmpty(),
                tags = menuItemInfo?.tags?.map {
                    it.toMenuItemTag()
                }.orEmpty(),
                price = menuItemInfo?.price ?: 0.0,
                markAsIds = menuItemInfo?.markAsIds.orEmpty(),
                modifiers = menuItemInfo?.modifiers?.map {
                    it.toMenuModifier()
                }.orEmpty(),
                nutritionFacts = MenuItemData.NutritionMetadata(
                    calories = menuItemInfo?.metadataHolder?.calories ?: 0.0,
                    caloriesBurnRate = menuItemInfo?.metadataHolder?.caloriesBurnRateInMinutes
                        ?: 0,
                ),
                advancedTags = menuItemInfo?.tagTypes?.mapNotNull { advancedTags ->
                    MenuTag2(
                        name = advancedTags.name ?: return@mapNotNull null,
                        color = ItemColorLookup.fromId(advancedTags.tagColor),
                        icon = advancedTags.tagIcon?.let { icon ->
                            TagIcon.all.find { it.id == icon }
                        },
                        tagId = advancedTags.id ?: ""
                    )
                },
                variants = menuItemInfo?.variants?.map {
                    MenuItemData.MenuItemVariant(
                        variantId = it.variantId.orEmpty(),
                        price = it.price ?: 0.0,
                        name = it.variantName.orEmpty(),
                        nutritionFacts = MenuItemData.NutritionMetadata(
                            calories = it.metadataHolder?.calories ?: 0.0,
                            caloriesBurnRate = it.metadataHolder?.caloriesBurnRateInMinutes
                                ?: 0,
                        ),
                        selected = it.selectedOptionValues?.map { selection ->
                            MenuItemData.MenuItemVariant.VariantSelection(
                                menuItemVariantId = selection.id.orEmpty(),
                                variantId = selection.variantOptionId ?: selection.varaintOptionId.orEmpty(),
                                variantName = selection.variantName.orEmpty(),
                                variantOptionId = selection.sizeId.orEmpty(),
                                variantOptionName = selection.sizeName.orEmpty(),
                                variantOptionValueId = selection.variantOptionName.orEmpty(),
                                variantOptionValueName = selection.variantOptionValueId.orEmpty(),
                                variantOptionValue = selection.variantOptionValueName.orEmpty(),
                            )
                        }.orEmpty(),
                        modifiers = it.modifiers?.map {
                            it.toMenuModifier()
                        }.orEmpty(),
                    )
                }.orEmpty(),
                variantOptions = menuItemInfo?.variantOptions?.map { options ->
                    MenuItemData.VariantOption(
                        options.variantOptionId.orEmpty(),
                        options.variantOptionName.orEmpty(),
                        values = options.variantOptionValues?.map {
                            MenuItemData.VariantOption.VariantOptionValue(
                                value = it.variantOptionValueName.orEmpty(),
                                id = it.variantOptionValueId.orEmpty(),
                            )
                        }.orEmpty(),
                    )
                }.orEmpty(),
                allergens = menuItemInfo?.allergens?.mapNotNull { allergen ->
                    IdentifiedName(
                        id = allergen.id ?: "",
                        name = allergen.name ?: return@mapNotNull null,
                    )
                },
                nutritionFacts2 = menuItemInfo?.nutritionFacts?.mapNotNull { nutrition ->
                    MenuItemUnit(
                        id = nutrition.id ?: "",
                        name = nutrition.name ?: return@mapNotNull null,
                        value = nutrition.nutritionalValue ?: return@mapNotNull null,
                        unit = MeasureUnitLookup.fromId(nutrition.unit ?: return@mapNotNull null),
                    )
                },

                ),
            errorMessage = response.message.orEmpty(),
        ),
    )

}
