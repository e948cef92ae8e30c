/*
 * Returns lazy list item content that draws the attribute group at each index as a rounded item,
 * with a click action built from the callback and the current selection.
 */
package net.fendevik.feature.home

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import net.fendevik.feature.home.presentation.data.attributesGroupsByType.UiCategory

internal fun AttributesGroupsItemsContent(
    attributesGroups: List<UiCategory>,
    onGroupClick: (UiCategory) -> Unit,
    selectedGroups: List<UiCategory>,
): @Composable LazyItemScope.(Int) -> Unit = {
    val group = attributesGroups[it]
    RoundedAttributesItem(
        data = group,
        itemClickAction = ListItemClickAction(
            onGroupClick = onGroupClick,
            group = group,
            selectedGroups = selectedGroups
        )
    )
}
