/*
 * Renders one lazy-list row of a menu item's variants, marking the details state's selected
 * variant and passing taps to the caller. A divider follows only when extra items exist. Both
 * lists are read through State, so the row recomposes when either changes.
 */
package net.fendevik.feature.grocery

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

internal class MenuItemDetailsSectionsItem(
    private val viewModel: MenuItemDetailsState,
    private val onItemClick: (selectableItem: GroceryItem) -> Unit,
    private val sectionItems: State<List<ProductVariant2>>,
    private val extraItems: State<List<ProductVariant2>>
) : @Composable (LazyItemScope.() -> Unit) {
    @Composable
    override fun invoke(
        scope: LazyItemScope
    ) {
        VariantTypeSectionContent(
            variants = sectionItems.value,
            selectedVariant = viewModel.selectedVariant,
            onItemClick = onItemClick
        )

        if (extraItems.value.isNotEmpty()) {
            GroceryHorizontalDivider()
        }
    }
}
