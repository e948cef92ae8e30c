/*
 * File-private renderer of one category row, whose `invoke` takes `items[index]`, binds the
 * callback, tab state and item into a click action and shows them as a `MarketCategoryItem`.
 */
package net.fendevik.feature.home

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import net.fendevik.core.ui.presentation.data.UIGroceryCategory

private class HomeItemsLazyContent(
    private val items: List<UIGroceryCategory>,
    private val onItemClick: (UIGroceryCategory) -> Unit,
    private val tabState: UiPartnerWithMenuCategories,
) {

    @Composable
    fun invoke(
        scope: LazyItemScope,
        index: Int
    ) {
        // `index` must lie in `0 until items.size`, or the list access throws.
        items[index].let { item ->
            val onClick = remember(onItemClick, tabState, item) {
                HomeCategoryClickAction(onItemClick, tabState, item)
            }
            MarketCategoryItem(
                item = item,
                onClick = onClick
            )
        }
    }
}
