package net.fendevik.feature.menu

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

/**
 * Content of an indexed lazy list item: renders the modifier section at the given index,
 * followed by a divider.
 *
 * @param items Modifiers shown in the list
 * @param actions State holder for the item details
 * @param onSelect Callback when a modifier is selected
 * @param selectedItemState State holding the list whose last item gets no divider
 */
class MenuItemsIndexedContent(
    private val items: List<UIMenuModifier>,
    private val actions: MenuItemDetailsState,
    private val onSelect: (MenuEvent) -> Unit,
    private val selectedItemState: State<List<UIMenuModifier>>
) {

    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // index must be valid for items, which may differ from selectedItemState's list.
        val item = items[index]

        // last() throws if selectedItemState holds an empty list. The check uses equality, so any
        // item equal to the last one also gets no divider.
        MenuModifiersListSections(index, item, actions, onSelect)
        // Show divider only if item is not the last one in this section
        if (selectedItemState.value.last() != item)
            MenuHorizontalDivider()
    }
}
