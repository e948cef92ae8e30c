/*
 * Renders the variant type section in a lazy-list item, using the parent variant list and the view
 * state's selected variant. Events are forwarded unchanged.
 */
package net.fendevik.feature.menu

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

internal class MenuItemDetailsListSectionsTailItem(
    private val viewState: MenuItemDetailsState,
    private val onEvent: (MenuEvent) -> Unit,
    private val listState: State<List<UIParentVariant>>,
    private val extraItemsState: State<List<UISubVariantOption>>,
) {
    @Composable
    fun ItemContent(
        lazyItemScope: LazyItemScope,
    ) {
        VariantTypeSection(
            variantTypeListForUI = listState.value,
            variantItem = viewState.selectedVariant,
            onMenuItemDetailsEvents = onEvent,
        )

        // Read from State, so the divider appears or goes away on recomposition as the extra list
        // fills or empties.
        if (extraItemsState.value.isNotEmpty()) {
            MenuHorizontalDivider()
        }
    }
}
