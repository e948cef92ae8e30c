/*
 * Renders one modifier section of a lazy list at the given index, then a divider unless the item
 * equals the last element of lastItems.
 */
package net.fendevik.feature.grocery

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

@Composable
fun LazyItemScope.ItemsIndexedContent(
    index: Int,
    items: List<MenuModifier>,
    callbacks: MenuItemDetailsCallbacks,
    onModifierOptionClick: (UIModifierOption) -> Unit,
    lastItems: androidx.compose.runtime.State<List<MenuModifier>>
) {
    // Throws if index is outside items.
    val item = items[index]
    MenuModifiersListSections(
        index,
        item,
        callbacks,
        onModifierOptionClick
    )
    //expects last index of the list
    if (lastItems.value.lastOrNull() != item) {
        GroceryHorizontalDivider()
    }
}
