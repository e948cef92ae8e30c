/*
 * Reports whether a lazy list or grid is near its end, and splits screen width into equal columns.
 * Each end check wraps a plain layout test in derivedStateOf, remembered per state. Readers
 * therefore recompose only when the boolean flips, not on every scroll frame.
 */
package com.zenrara.core.ui.common

import android.content.res.Configuration
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import kotlin.collections.lastOrNull

@Composable
fun LazyListState.isAtBottom(): Boolean {
    // Keyed on the state object, so passing a different state creates a fresh derived state.
    return remember(this) { derivedStateOf { isListAtBottom(this) } }.value
}

@Composable
fun LazyGridState.isAtBottom(): Boolean{
    return remember(this) { derivedStateOf { isGridAtBottom(this) } }.value
}

// True once the last visible item is among the final three items; a list with a single item never counts.
private fun isListAtBottom(state: LazyListState): Boolean {
    return state.layoutInfo.totalItemsCount != 0 &&
            (state.layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: -1).let { lastIndex ->
                val totalItemsCount = state.layoutInfo.totalItemsCount
                // With 10 items, last visible index 7 gives 8 >= 8, which is true; index 6 gives 7
                // >= 8, which is false. With 2 items and nothing visible, lastIndex is -1, so 0 >=
                // 0 is already true.
                totalItemsCount != 1 && lastIndex + 1 >= totalItemsCount - 2
            }
}

// Same rule as isListAtBottom, for grids.
private fun isGridAtBottom(state: LazyGridState): Boolean {
    return state.layoutInfo.totalItemsCount != 0 &&
            (state.layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: -1).let { lastIndex ->
                val totalItemsCount = state.layoutInfo.totalItemsCount
                totalItemsCount != 1 && lastIndex + 1 >= totalItemsCount - 2
            }
}

/**
 * On a 360dp-wide screen with 32dp padding and 2 columns, each cell is (360 - 32) / 2 = 164dp.
 */
fun Configuration.toAdaptiveSize(columns: Int, padding: Dp): Dp {
    return (screenWidthDp.dp - padding) / columns
}
