/*
 * Jumps without animation to the position mapped for index plus one. If indexMap maps 2 to 5,
 * index 2 scrolls to item 6, and an unmapped index goes to item 1.
 */
package net.fendevik.feature.menu

import androidx.compose.foundation.lazy.LazyListState

class ScrollToSectionAction(
    private val listState: LazyListState,
    private val indexMap: Map<Int, Int>,
    private val index: Int
) {
    suspend fun run() {
        listState.scrollToItem(
            (indexMap[index] ?: 0) + 1,
            0
        )
    }
}
