/*
 * Fetches one menu item's details from the remote source and, once the call returns, emits a
 * single MenuContentState into the receiving collector. The state carries the mapped content and
 * the response message. Each nullable field is replaced by a default, such as an empty string,
 * 0.0, 0 or an empty list. For tag types, allergens and nutrition facts, entries missing a
 * required field are dropped instead of being defaulted.
 */
package net.fendevik.feature.menu

import kotlinx.coroutines.flow.FlowCollector

/**
 * As an extension on FlowCollector, this can be called directly inside a flow { } builder, and its
 * emit goes to that flow's collector.
 */
internal suspend fun FlowCollector<MenuContentState>.MenuItemDetailsFlow(
   repository: RemoteMenuDataSource,
    restaurantId: String,
    branchId: String,
    productId: String
) {
    // Nothing here catches exceptions, so a failing call propagates out of the flow and no state
    // is emitted.
    val response =
        repository.remote.getMenuItemDetails(restaurantId, branchId, productId)
    // content may be null; every read below goes through menuItemInfo?., so a null content still
    // yields a state whose itemName is "" and price is 0.0.
    val menuItemInfo = response.content
     // tagTypes, allergens and nutritionFacts have no orEmpty, so they stay null when content or
     // the list is null. Inside them, mapNotNull drops incomplete entries: allergens
     // [{id=null,name="Nuts"},{id="a",name=null}] become one IdentifiedName(id="", name="Nuts"). A
     // nutrition fact is kept only if name, nutritionalValue and unit are all present. For a tag
     // type, tagStyle is the TagIcon whose id equals tagIcon, or null when tagIcon is null or no
     // entry matches.
     this.emit(
        MenuContentState(
            content = MenuItemData(
                itemName = menuItemInfo?.itemName.orEmpty(),
                description = menuItemInfo?.description.orEmpty(),
                image = menuItemInfo?.image.orEmpty(),
                itemId = menuItemInfo?.itemId.orEmpty(),
                tags = menuItemInfo?.tags?.map {
                    it.toDomain()
                }.orEmpty(),
                price = menuItemInfo?.price ?: 0.0,
                markAsIds = menuItemInfo?.markAsIds.orEmpty(),
                modifiers = menuItemInfo?.modifiers?.map {
                    it.toMenuModifier()
                }.orEmpty(),
                metadataHolder = NutritionMetadata(
                    menuItemInfo?.metadataHolder?.calories ?: 0.0,
                    menuItemInfo?.metadataHolder?.caloriesBurnRateInMinutes
                        ?: 0,
                ),
                tagTypes = menuItemInfo?.tagTypes?.mapNotNull { advancedTags ->
                    MenuTag2(
                        name = advancedTags.name ?: return@mapNotNull null,
                        tagColor = ItemColorLookup.fromId(advancedTags.tagColor),
                        tagStyle = advancedTags.tagIcon?.let { icon ->
                            TagIcon.entries.find { it.id == icon }
                        },
                        id = advancedTags.id ?: ""
                    )
                },
                variants = menuItemInfo?.variants?.map {
                    // Each variant is defaulted like the item itself. Its variantOptionId takes
                    // variantOptionId when that is non-null, otherwise varaintOptionId, otherwise
                    // "".
                    MenuItemVariant(
                        variantId = it.variantId.orEmpty(),
                        price = it.price ?: 0.0,
                        variantName = it.variantName.orEmpty(),
                        metadata = NutritionMetadata(
                            it.metadataHolder?.calories ?: 0.0,
                            it.metadataHolder?.caloriesBurnRateInMinutes
                                ?: 0,
                        ),
                        selectedOptionValues = it.selectedOptionValues?.map { selection ->
                            VariantSelection(
                                id = selection.id.orEmpty(),
                                variantOptionId = selection.variantOptionId ?: selection.varaintOptionId.orEmpty(),
                                variantName = selection.variantName.orEmpty(),
                                sizeId = selection.sizeId.orEmpty(),
                                sizeName = selection.sizeName.orEmpty(),
                                variantOptionName = selection.variantOptionName.orEmpty(),
                                variantOptionValueId = selection.variantOptionValueId.orEmpty(),
                                variantOptionValueName = selection.variantOptionValueName.orEmpty(),
                            )
                        }.orEmpty(),
                        modifiers = it.modifiers?.map {
                            // This it is the variant's modifier, shadowing the variant's it, so
                            // each variant's modifiers are mapped separately from the item-level
                            // ones.
                            it.toMenuModifier()
                        }.orEmpty(),
                    )
                }.orEmpty(),
                variantOptions = menuItemInfo?.variantOptions?.map { options ->
                    VariantOption(
                        options.variantOptionId.orEmpty(),
                        options.variantOptionName.orEmpty(),
                        variantOptionValues = options.variantOptionValues?.map {
                            // Each option value is built from name and id alone. A missing value
                            // becomes "", so no entries are dropped here.
                            VariantOptionValue(
                                variantOptionValueName = it.variantOptionValueName.orEmpty(),
                                variantOptionValueId = it.variantOptionValueId.orEmpty(),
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
                nutritionFacts = menuItemInfo?.nutritionFacts?.mapNotNull { nutrition ->
                    MenuItemUnit(
                        id = nutrition.id ?: "",
                        name = nutrition.name ?: return@mapNotNull null,
                        value = nutrition.nutritionalValue ?: return@mapNotNull null,
                        unit = MeasureUnitLookup.fromId(nutrition.unit ?: return@mapNotNull null),
                    )
                },

                ),
            message = response.message.orEmpty(),
        ),
    )

}
