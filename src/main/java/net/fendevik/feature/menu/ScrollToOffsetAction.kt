/*
 * Animates the list to menuSectionIndex, or to the first item when it is null, at zero offset.
 */
package net.fendevik.feature.menu

import androidx.compose.foundation.lazy.LazyListState

class ScrollToOffsetAction(private val listState: LazyListState, private val state: MenuItemDetailsState) {
    suspend fun run() {
        listState.animateScrollToItem(
            state.menuSectionIndex ?: 0,
            0
        )
    }
}
