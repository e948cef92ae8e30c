/*
 * Shows the size-variant sections from itemsState with the selected size section and forwards
 * their events, then adds a divider only when the add-on list is non-empty.
 */
package net.fendevik.feature.grocery

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

@Composable
fun LazyItemScope.MenuItemDetailsSectionsItem2(
    state: MenuItemDetailsState,
    onEvent: (GroceryUiEvent) -> Unit,
    itemsState: State<List<MenuItemSection>>,
    addOnsState: State<List<MenuItemSection>>,
) {
    SizeVariantSectionContent(
        sections = itemsState.value,
        selectedSizeSectionId = state.selectedSizeSectionId,
        onEvent = onEvent
    )
    if (addOnsState.value.isNotEmpty()) {
        GroceryHorizontalDivider()
    }
}
