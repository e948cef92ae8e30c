/*
 * A serializable category item with default values for navigation and attributes group.
 */
package net.fendevik.feature.home.presentation.data.attributesGroupsByType

import kotlinx.serialization.Serializable
import net.fendevik.feature.home.AttributesGroupsType

@Serializable
data class UiCategory(
    val id: Int,
    val iconUrl: String,
    val navigationType: CategoryNavigationType = CategoryNavigationType.RegularCategoryNavigationAction(Int.MIN_VALUE),
    val label: String,
    val active: Boolean,
    val attributesGroupsType: AttributesGroupsType = AttributesGroupsType.CUISINES,
)
