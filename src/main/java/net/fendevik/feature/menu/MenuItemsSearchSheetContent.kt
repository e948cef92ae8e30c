/*
 * Shows search results as a full-width lazy column on the theme's primary surface color, with one
 * row per StoreMenuItem. Each row is drawn by MenuItemsIndexedContent2, which gets the same list
 * and onItemClick, with onDismiss wired as its item action.
 */
package net.fendevik.feature.menu

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.fendevik.evolv.foundation.theme.EvolvTheme

internal class MenuItemsSearchSheetContent(
    private val items: List<StoreMenuItem>,
    private val onItemClick: (StoreMenuItem) -> Unit,
    private val onDismiss: () -> Unit,
) {

    @Composable
    fun content(scope: AnimatedVisibilityScope) {
        LazyColumn(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    color = EvolvTheme.colors.surface.primary.color,
                )
        ) {
            buildSearchResults()
        }
    }

    private fun LazyListScope.buildSearchResults() {
        // The count is items.size, so every index passed to the key lambda and the row content
        // stays in range.
        items(
            count = items.size,
            key = { buildItemKey(it, items[it]) }
        ) { index ->
            with(
                MenuItemsIndexedContent2(
                    items = items,
                    onItemClick = onItemClick,
                    onItemAction = onDismiss
                )
            ) { invoke(index) }
        }
    }

    companion object {
        /**
         * The key joins itemId and position, so itemId 42 at index 3 gives "42_3", and duplicate
         * itemIds at different positions still get distinct keys.
         */
        fun buildItemKey(index: Int, item: StoreMenuItem): String {
            return "${item.itemId}_${index}"
        }

    }
}
