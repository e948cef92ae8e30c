/*
 * Turns each list layout update into ScrollTabInfo: which header tab to highlight, an index one
 * before the first visible item, and whether the list's last item is on screen.
 * headerIndexMapState maps tab keys to the list index where each section starts, and it is read
 * fresh on every emit.
 */
package net.fendevik.feature.menu

import androidx.compose.foundation.lazy.LazyListLayoutInfo
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.FlowCollector

class StickyHeaderCollector(
    private val upstream: FlowCollector<Any?>,
    private val listState: LazyListState,
    private val headerIndexMapState: MutableState<Map<Int, Int>>,
    ) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        val layoutInfo = value as LazyListLayoutInfo
        val menuIndexMap = headerIndexMapState.value

        // Visible item with the largest on-screen extent
        val centralItemIndex = listState.layoutInfo.visibleItemsInfo.maxByOrNull {
            // Clips the item to the viewport, so offset -40 with size 100 gives top 0, bottom 60
            // and an extent of 60.
            val top = it.offset.coerceAtLeast(0)
            val bottom = (it.offset + it.size).coerceAtMost(listState.layoutInfo.viewportEndOffset)
            (bottom - top).coerceAtLeast(0)
        }?.index ?: 0

        val isManualTrue =
            listState.layoutInfo.visibleItemsInfo.lastOrNull()?.let { item ->
                item.index == listState.layoutInfo.totalItemsCount - 1
            } ?: false
        val highlightTabIndex =
            if (isManualTrue)
                // When the final item is visible, the last key in the map's iteration order wins,
                // even if an earlier section fills more of the screen.
                menuIndexMap.keys.lastOrNull() ?: 0
            else
                menuIndexMap.entries.lastOrNull { it.value <= centralItemIndex }?.key ?: 0

        val result =
            ScrollTabInfo(
                listState.firstVisibleItemIndex.minus(1).coerceAtLeast(0),
                highlightTabIndex,
                isManualTrue
            )
        upstream.emit(result)
    }
}
