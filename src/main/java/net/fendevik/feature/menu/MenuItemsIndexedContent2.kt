/*
 * Draws the item at an index as a large store menu item, with a callback that combines both
 * handlers.
 */
package net.fendevik.feature.menu

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

internal class MenuItemsIndexedContent2(
    private val items: List<StoreMenuItem>,
    private val onItemClick: (StoreMenuItem) -> Unit,
    private val onItemAction: () -> Unit,
) {
    @Composable
    operator fun LazyItemScope.invoke(index: Int) {
        val item = items[index]
        // Keyed on both handlers, so it is rebuilt only when one of them changes.
        val onResultCallback = remember(onItemClick, onItemAction) {
            OnResultCallback(onItemAction, onItemClick)
        }

        StoreMenuItemLarge(menuItem = item, onItemClick = onResultCallback)
    }
}
