/*
 * Collects lists of domain attribute groups and turns each item into a UiCategory. The finished
 * list goes into the state field picked by the section given at construction, so one mapper
 * instance only ever writes one field.
 */
package net.fendevik.feature.home

import kotlinx.coroutines.flow.FlowCollector
import net.fendevik.feature.home.presentation.data.attributesGroupsByType.CategoryNavigationType
import net.fendevik.feature.home.presentation.data.attributesGroupsByType.UiCategory

class TabSectionMapper(
    private val section: AttributesGroupsType,
    private val updater: HomeStateHolder
) : FlowCollector<List<DomainAttributesGroupsItem>> {
    override suspend fun emit(value: List<DomainAttributesGroupsItem>) {
        val uiCategories = value.map {
            // The item's id serves both as the category id and as the regular navigation target.
            UiCategory(
                id = it.id,
                iconUrl = it.imageUrl,
                navigationType = CategoryNavigationType.RegularCategoryNavigationAction(it.id),
                label = it.name,
                active = it.active
            )
        }
        // Each emission replaces that section's whole list. For example, a CUISINES mapper given
        // two items sets cuisinesList to those two and leaves the other lists untouched.
        when (section) {
            AttributesGroupsType.CUISINES -> updater.updateState {
                it.copy(cuisinesList = uiCategories)
            }

            AttributesGroupsType.COLLECTIONS -> updater.updateState {
                it.copy(collectionsList = uiCategories)
            }

            AttributesGroupsType.GROCERY -> updater.updateState {
                it.copy(groceryAdsList = uiCategories)
            }
        }
    }
}
