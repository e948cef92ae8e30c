/*
 * Holds a list of items and their callbacks, and draws them as a three-column lazy grid when
 * invoked with an animated visibility scope. Grid builds one CartItemGridItemLambda cell renderer
 * from the same list and callbacks, then has each grid slot call it with its index. Slot keys come
 * from itemKey, and content types come from a GroceryItemAccessor over the same list.
 */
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
 * The search results grid; AnimatedVisibility's content calls it with its scope.
 */
class MenuItemsSearchSheetContent(
    val items: List<UIGroceryItem>,
    val isAvailable: Boolean,
    val onItemClick: (UIGroceryItem) -> Unit,
    val onItemEdit: ((UIGroceryItem) -> Unit)?,
    val onItemRemove: ((String) -> Unit)?,
    val onItemDecrement: ((String) -> Unit)?,
) {

    @Composable
    operator fun invoke(animatedVisibilityScope: AnimatedVisibilityScope) {
        Grid(animatedVisibilityScope)
    }

    @Composable
    fun Grid(animatedVisibilityScope: AnimatedVisibilityScope) {
        // Rebuilt each time Grid recomposes. Each slot calls it with the grid's item scope and its
        // own index, so it must index the same list passed to items below.
        val cell = CartItemGridItemLambda(
            items,
            isAvailable,
            onItemClick,
            onItemEdit,
            onItemRemove,
            onItemDecrement
        )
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
                key = { index -> itemKey(index, items[index]) },
                span = null,
                contentType = GroceryItemAccessor(items),
                itemContent = { index -> cell(this, index) }
            )
        }
    }

    /**
     * Joins itemId with the position, so entries that share an itemId still get distinct keys: id
     * "a" at indices 0 and 2 gives "a_0" and "a_2". An item's key changes when it moves.
     */
    fun itemKey(index: Int, item: UIGroceryItem): Any {
        return "${item.itemId}_${index}"
    }
}
