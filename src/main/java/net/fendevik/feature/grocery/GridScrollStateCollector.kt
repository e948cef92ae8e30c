package net.fendevik.feature.grocery

import androidx.compose.foundation.lazy.grid.LazyGridLayoutInfo
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.FlowCollector
import kotlin.jvm.internal.Ref

/**
 * Collects and processes grid scroll state changes, synchronizing selected category
 * with visible section and handling auto-scroll behavior.
 */
private class GridScrollStateCollector(
    private val gridState: LazyGridState,
    private val lastFirstIndex: Ref.IntRef,
    private val itemIndexMap: MutableState<Map<Int, Int>>,
    private val targetIndex: MutableIntState,
    private val autoScrollEnabled: MutableState<Boolean>
) : FlowCollector<LazyGridLayoutInfo> {

    override suspend fun emit(value: LazyGridLayoutInfo) {
        // Index of the visible item that shows the largest part of itself in the viewport
        val visibleItem = value.visibleItemsInfo.firstOrNull()?.let { first ->
            value.visibleItemsInfo.maxByOrNull {
                // Both edges are clamped to the viewport, so an item partly scrolled off counts
                // only its visible height. For example, offset -50 and height 200 give 150.
                val top    = it.offset.y.coerceAtLeast(0)
                val bottom = (it.offset.y + it.size.height).coerceAtMost(value.viewportEndOffset)
                bottom - top
            } ?: first
        }?.index ?: 0
        val lastVisible = value.visibleItemsInfo.lastOrNull()
        // On an empty grid lastVisible is null, so reachedBottom is false.
        val reachedBottom = lastVisible?.index == (value.totalItemsCount - 1)

        val currentSection = if (reachedBottom) {
            // At the bottom, the last section is chosen even if an earlier one is the most
            // visible. This depends on the map's key order.
            itemIndexMap.value.keys.lastOrNull() ?: 0
        } else {
            // Picks the last section whose start index is at or before visibleItem. This assumes
            // entries are ordered by start index.
            itemIndexMap.value.entries
                .lastOrNull { it.value <= visibleItem }
                ?.key ?: 0
        }

        val currentFirstVisible = gridState.firstVisibleItemIndex
        val atTop = currentFirstVisible == 0

        // At the top of the grid or on the current target index
        val atTarget =
            atTop || currentFirstVisible == targetIndex.intValue

        // Scrolling back up before the bottom is reached turns auto-scroll off
        if (currentFirstVisible < lastFirstIndex.element && !reachedBottom) {
            autoScrollEnabled.value = false
        }

        // Update target position while auto-scroll is off
        if (!autoScrollEnabled.value) {
            // Branches are checked in order, so index 0 always resets the target to 0 before any
            // section comparison.
            when {
                atTop -> targetIndex.intValue = 0
                atTarget -> targetIndex.intValue = currentFirstVisible
                currentSection != targetIndex.intValue -> {
                    targetIndex.intValue = currentSection
                }
            }
        }

        // Stored last, so the next emission compares against this value to detect upward
        // scrolling.
        lastFirstIndex.element = currentFirstVisible
    }
}
