/*
 * Fetches one store's menu from the repository's remote source and emits it to the given flow
 * collector as a single MessageContent. Each level of the response is mapped into domain types.
 * Category and item lists, strings and numbers fall back to empty or zero, while originalPrice and
 * missing allergen, nutrition-fact and tag-type lists stay null. Allergens, nutrition facts and
 * tag types that lack their required fields are dropped rather than filled in.
 */
package net.fendevik.feature.menu

import kotlinx.coroutines.flow.FlowCollector

internal class StoreMenuListMapper(
    private val repository: MenuRepository,
    private val storeId: Int,
    private val pageSize: Int
) {

    /**
     * The invoke operator lets a flow builder pass its collector directly. Any error from the
     * remote call propagates out before anything is emitted.
     */
    suspend operator fun invoke(collector: FlowCollector<MessageContent>) {
        val response = repository.remote.getStoreMenuList(storeId, pageSize)
        collector.emit(MessageContent(
            BranchMenu(
                CurrencyBranchStatus(
                    response.content?.branchInfo?.currency ?: "",
                    response.content?.branchInfo?.branchStatus ?: ""
                ),
                (response.content?.categoryList ?: emptyList()).map { category ->
                    MenuCategory(
                        category.categoryId ?: "", category.categoryName ?: "",
                        (category.menuList ?: emptyList()).map { item ->
                            MenuItem2(
                                item.itemId ?: "",
                                item.itemName ?: "",
                                item.description ?: "",
                                item.price ?: 0.0,
                                item.originalPrice,
                                item.image ?: "",
                                item.tags?.map { it.toDomain() } ?: emptyList(),
                                MenuItemNutritionMetadata(
                                    item.metadataHolder?.calories ?: 0.0,
                                    item.metadataHolder?.caloriesBurnRateInMinutes ?: 0
                                ),
                                item.allergens?.mapNotNull { allergen ->
                                    allergen.name?.let { name -> IdentifiedName(allergen.id ?: "", name) }
                                },
                                item.nutritionFacts?.mapNotNull { fact ->
                                    val name = fact.name
                                    val value = fact.nutritionalValue
                                    val unit = fact.unit
                                    // A fact is kept only when name, value and unit are all
                                    // present. For example, a fact with no unit is skipped, while
                                    // a fact with a missing id becomes empty text.
                                    if (name != null && value != null && unit != null) {
                                        MenuItemUnit(fact.id ?: "", name, value, MeasureUnitLookup.fromId(unit))
                                    } else {
                                        // Returning null here makes mapNotNull drop the fact
                                        // instead of building a partial unit.
                                        null
                                    }
                                },
                                item.tagTypes?.mapNotNull { tagType ->
                                    tagType.name?.let { name ->
                                        MenuTag2(
                                            tagType.id ?: "",
                                            name,
                                            ItemColorLookup.fromId(tagType.tagColor),
                                            // A missing icon id matches no icon
                                            TagIcon.entries.firstOrNull { it.id == tagType.tagIcon }
                                        )
                                    }
                                }
                            )
                        }
                    )
                }
            ), response.message ?: ""
        ))
    }
}
