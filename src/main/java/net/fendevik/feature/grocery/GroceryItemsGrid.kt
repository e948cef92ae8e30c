/*
 * Lays out grocery headers and products in a three-column vertical grid. GroceryItemsList sets up
 * the grid with theme spacing and the caller's scroll state, and buildGroceryGrid adds one item
 * per entry, taking its key from itemKey and its width from gridItemSpan. Each cell is drawn by a
 * GroceryItemsGridContent built from the full list, the enabled flag and both callbacks.
 */
package net.fendevik.feature.grocery

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.fendevik.evolv.foundation.theme.EvolvTheme

/**
 * A header takes all three columns, so it fills a row of its own, and a product takes one, so
 * three products share a row; index is not used.
 */
private fun LazyGridItemSpanScope.gridItemSpan(
    index: Int,
    item: GroceryBaseState
): GridItemSpan {
    return when (item) {
        is HeaderItem -> {
            GridItemSpan(3)
        }

        is ProductItem -> {
            GridItemSpan(1)
        }
    }
}

/**
 * The prefixes keep header and product keys apart, and the index keeps keys unique when titles or
 * item ids repeat. For example, a header titled "Fruit" at index 0 gets the key "header_0_Fruit".
 * Because the key includes the index, an item that moves to another position gets a new key.
 */
private fun itemKey(index: Int, item: GroceryBaseState): Any {
    return when (item) {
        is HeaderItem -> "header_${index}_${item.title}"
        is ProductItem -> "product_${index}_${item.groceryItem.itemId}"
    }
}

@Composable
fun GroceryItemsList(
    gridItems: List<GroceryBaseState>,
    enabled: Boolean,
    lazyGridState: LazyGridState,
    onEvent: (GroceryItemsAction) -> Unit,
    onItemClick: (UIGroceryItem) -> Unit = {}
) {
    val spacing = EvolvTheme.spacing
    // The fixed count of 3 is the width a header span of 3 fills, so the two numbers change
    // together.
    LazyVerticalGrid(
        columns = GridCells.Fixed(3),
        modifier = Modifier
            .fillMaxSize()
            .padding(
                start = spacing.large,
                end = spacing.large,
                bottom = spacing.small
            )
            .background(
                color = Color.Transparent
            ),
        state = lazyGridState,
        contentPadding = PaddingValues(bottom = spacing.xxxLarge),
        verticalArrangement = Arrangement.spacedBy(spacing.medium),
        horizontalArrangement = Arrangement.spacedBy(spacing.small)
    ) {
        // onEvent becomes the primary action and onItemClick the secondary one, and the grid
        // content receives both for every cell.
        buildGroceryGrid(
            gridItems,
            enabled,
            onPrimaryAction = onEvent,
            onSecondaryAction = onItemClick
        )
    }
}

private fun LazyGridScope.buildGroceryGrid(
    gridItems: List<GroceryBaseState>,
    enabled: Boolean,
    onPrimaryAction: (GroceryItemsAction) -> Unit,
    onSecondaryAction: (UIGroceryItem) -> Unit
) {
    // Each cell creates its own GroceryItemsGridContent when it composes and renders the entry at
    // that cell's index.
    items(
        count = gridItems.size,
        key = { index -> itemKey(index, gridItems[index]) },
        span = { index -> gridItemSpan(index, gridItems[index]) }
    ) { index ->
        GroceryItemsGridContent(gridItems, enabled, onPrimaryAction, onSecondaryAction).RenderGridItem(this, index)
    }
}
