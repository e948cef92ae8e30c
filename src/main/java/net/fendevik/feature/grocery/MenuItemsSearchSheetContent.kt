package net.fendevik.feature.grocery

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

import com.fendevik.evolv.foundation.theme.EvolvTheme

/**
 * Implements the AnimatedVisibility content function type, so an instance can be passed directly
 * as that content.
 */
class MenuItemsSearchSheetContent(
    val items: List<GroceryItem>,
    val showEmptyState: Boolean,
    val onItemClick: (GroceryItem) -> Unit,
    val onAddClick: (GroceryItem) -> Unit,
    val onQuantityChange: (GroceryItem) -> Unit,
    val onDismiss: (GroceryItem) -> Unit,
) : @Composable AnimatedVisibilityScope.() -> Unit {

    @Composable
    override fun invoke(animatedVisibilityScope: AnimatedVisibilityScope) {
        Grid(animatedVisibilityScope)
    }

    @Composable
    fun Grid(animatedVisibilityScope: AnimatedVisibilityScope) {
        // Three fixed columns. An empty list composes no cells at all.
        LazyVerticalGrid(
            columns = GridCells.Fixed(3),
            modifier = Modifier
                .fillMaxSize()
                .padding(EvolvTheme.spacing.medium)
                .background(Color.Transparent),
            verticalArrangement = Arrangement.spacedBy(EvolvTheme.spacing.large),
            horizontalArrangement = Arrangement.spacedBy(EvolvTheme.spacing.xLarge)
        ) {
            items(
                count = items.size,
                key = GroceryItemKey({ index: Int, item: GroceryItem -> itemKey(index, item) }, items),
                span = null,
                contentType = GroceryItemContentType(items),
                itemContent = GroceryItemCell(
                    items,
                    showEmptyState,
                    onItemClick,
                    onAddClick,
                    onQuantityChange,
                    onDismiss
                )
            )
        }
    }

    /**
     * The index is appended so a repeated itemId still yields distinct keys, e.g. itemId 42 at
     * index 3 gives "42_3". Moving an item changes its key, so its cell state does not move with
     * it.
     */
    fun itemKey(index: Int, item: GroceryItem): Any {
        return "${item.itemId}_${index}"
    }
}
