/*
 * Returns a lazy-list item that draws the size-variant picker from the modifier sections, marks
 * the view model's selected size and forwards clicks as menu events.
 */
package net.fendevik.feature.menu

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

/**
 * Section item for size variants, followed by a divider when option sections exist
 */
internal fun MenuItemDetailsSectionsItem(
    viewModel: MenuItemDetailsState,
    onSectionClick: (MenuEvent) -> Unit,
    modifierSections: State<List<UISubVariantOption>>,
    optionSections: State<List<UIMenuModifier>>
): @Composable LazyItemScope.() -> Unit = {
    SizeVariantSection(
        sizeVariantOptionsForUI = modifierSections.value,
        selectedSizeVariant = viewModel.selectedSize,
        onMenuItemDetailsEvents = onSectionClick
    )
    if (optionSections.value.isNotEmpty()) {
        // Only optionSections decides this, so the divider still shows when options exist even if
        // the size list is empty.
        MenuHorizontalDivider()
    }
}
