package net.fendevik.feature.grocery

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable

/**
 * Renders one search-result grid cell; the grid's item content calls it with its scope and index.
 * Callbacks are bound to that cell's item, so handlers receive
 * the item (or its id), not an index.
 */
class CartItemGridItemLambda(
    private val items: List<UIGroceryItem>,
    private val isAvailable: Boolean,
    private val onItemClick: (UIGroceryItem) -> Unit,
    private val onItemEdit: ((UIGroceryItem) -> Unit)?,
    private val onItemRemove: ((String) -> Unit)?,
    private val onItemDecrement: ((String) -> Unit)?,
) {
    @Composable
    operator fun invoke(
        scope: LazyGridItemScope,
        index: Int
    ) {
        // The grid's item count must match `items.size`, or this throws IndexOutOfBoundsException.
        val item =items[index]
        // A tap on a quick-add item goes to onItemEdit; any other item goes to onItemClick. The
        // stepper's increase hands on the whole item, its decrease and removal only the item's id.
        GroceryItem(
            item = item,
            showQuickAddIfNeeded = isAvailable,
            onIncrease = onItemEdit?.let { onEdit -> { onEdit(item) } },
            onDecrease = OptionalItemSelectAction(onItemDecrement, item),
            onRemove = OptionalItemClickAction(onItemRemove, item),
            onItemClicked = GroceryItemClickAction(item, onItemEdit, onItemClick),
        )


    }
}
