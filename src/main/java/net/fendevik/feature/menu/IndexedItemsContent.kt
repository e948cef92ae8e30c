/*
 * Adapts a lazy-list item slot to MenuItem, passing the item at the index plus the full key list,
 * selection state and click callback; an out-of-range index throws.
 */
package net.fendevik.feature.menu

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.g0

class IndexedItemsContent(
    private val items: List<MenuEventBase>,
    private val keys: List<Any?>,
    private val selectedState: g0,
    private val onItemClick: (String) -> Unit
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        MenuItem(
            item = items[index],
            index = index,
            keys = keys,
            selectedState = selectedState,
            onItemClick = onItemClick
        )
    }
}
