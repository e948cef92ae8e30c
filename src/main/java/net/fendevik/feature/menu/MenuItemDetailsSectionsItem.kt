package net.fendevik.feature.menu

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

/**
 * Section item for size variants, followed by a divider when option sections exist
 */
private fun MenuItemDetailsSectionsItem(
    viewModel: MenuItemDetailsState,
    onSectionClick: (UICart.Cart.Item.MenuItemModifier) -> Unit,
    modifierSections: State<List<UICart.Cart.Item.MenuItemModifier>>,
    optionSections: State<List<UIOptionGroups>>
): @Composable LazyItemScope.() -> Unit = {
    SizeVariantSection(
        sections = modifierSections.value,
        selectedMenuItemSize = viewModel.selectedSize,
        onSectionClick = onSectionClick
    )
    if (optionSections.value.isNotEmpty()) {
        // The divider separates the size variants from the option sections below; with no option
        // sections it is left out.
        MenuHorizontalDivider()
    }
}
