package net.fendevik.feature.grocery

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable

/**
 * Renders one cart grid cell. Callbacks are bound to that cell's item, so handlers receive the
 * item itself, not an index.
 */
class CartItemGridItemLambda(
    private val items: List<GroceryItem>,
    private val enabled: Boolean,
    private val onEdit: (GroceryItem) -> Unit,
    private val onRemove: (GroceryItem) -> Unit,
    private val onIncrement: (GroceryItem) -> Unit,
    private val onDecrement: (GroceryItem) -> Unit,
):@Composable (LazyGridItemScope.(Int) -> Unit)  {
    @Composable
    override fun invoke(
        scope: LazyGridItemScope,
        index: Int
    ) {
        // The grid's item count must match `items.size`, or this throws IndexOutOfBoundsException.
        val item =items[index]
        GroceryItemCard(
            item = item,
            enabled = enabled,
            onClick = GroceryItemClickAction(
                item = item,
                onEdit = onEdit,
                onRemove = onRemove
            ),
            onIncrement = OptionalItemClickAction(onIncrement, item),
            onDecrement = OptionalItemSelectAction(onDecrement, item),
            onRemove = ItemSelectAction(onRemove, item)
        )


    }
}
