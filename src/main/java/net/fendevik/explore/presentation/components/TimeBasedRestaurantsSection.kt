/*
 * Shows recommended restaurants in a horizontally scrolling grid, and reports each tap with the
 * restaurant and its index. The columns argument sets both the grid's row count and its fixed
 * height. RecommendedStoresSection works out the height and builds the grid. The private extension
 * adds one bordered, fixed-width card per restaurant, keyed by position and id.
 */
package net.fendevik.explore.presentation.components

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyHorizontalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import net.fendevik.core.theme.ThemeColors
import net.fendevik.restaurants.domain.model.HomeRestaurant
import net.fendevik.restaurants.presentation.components.HomeRestaurantListItem

/**
 * Although it is called columns, this parameter sets the number of rows of the horizontal grid.
 * With the default of 0, the grid gets one row and a height of 100.dp.
 */
@Composable
fun RecommendedStoresSection(
    restaurantsList: List<HomeRestaurant>,
    columns: Int = 0,
    onClicked: (restaurant: HomeRestaurant, index: Int) -> Unit
) {
    // Grid height grows with the number of rows
    val gridHeight by remember(columns) {
        // This is remembered with columns as key, so a later change to columns
        // recomputes the height.
        mutableStateOf(
            when (columns) {
                // The height is 100.dp per row for 2 or 3 rows. Every other value, such as 0, 1 or
                // 4, falls back to 100.dp.
                2 -> 200.dp
                3 -> 300.dp
                else -> 100.dp
            }
        )
    }
    val state = rememberLazyGridState()

    // GridCells.Fixed needs a positive count, so coerceAtLeast(1) turns 0 or a negative value into
    // a single row.
    LazyHorizontalGrid(
        rows = GridCells.Fixed(columns.coerceAtLeast(1)),
        modifier = Modifier
            .height(gridHeight)
            .fillMaxWidth(),
        state = state,
        contentPadding = PaddingValues(start = 20.dp, end = 20.dp),
        horizontalArrangement = Arrangement.spacedBy(
            10.dp,
            Alignment.CenterHorizontally
        ),
    ) {
        addRecommendedItems(
            restaurantsList,
            onClicked = onClicked
        )
    }
}

private fun LazyGridScope.addRecommendedItems(
    restaurantsList: List<HomeRestaurant>,
    onClicked: (HomeRestaurant, Int) -> Unit
) {

    // Each click passes the item's position in restaurantsList together with the restaurant
    // itself.
    itemsIndexed(
        items = restaurantsList,
        key = { index, item -> restaurantKey(index, item) }
    ) { index, restaurant ->
        val modifier = Modifier
            .width(340.dp)
            .padding(10.dp)
            .border(1.dp, ThemeColors.errorColor, RoundedCornerShape(8.dp))
        // Width is applied before padding, so the 10.dp padding falls inside the 340.dp. The
        // bordered card is therefore 320.dp wide.
        HomeRestaurantListItem(modifier, restaurant, onClick = { onClicked(restaurant, index) })

        // This Spacer is emitted in the same grid cell, after the card.
        Spacer(modifier = Modifier.height(20.dp))
    }
}

// Key combines position and id so duplicate restaurants stay distinct
private fun restaurantKey(index: Int, item: HomeRestaurant): String {
    // For example, index 0 with restaurantId 7 gives the key "0.7".
    return "$index.${item.restaurantId}"
}
