/*
 * Jumps the list, without animation, to the grocery item index and offset saved in the captured
 * state; being suspend, it must run in a coroutine.
 */
package net.fendevik.feature.home

import androidx.compose.foundation.lazy.LazyListState

internal class ScrollToTabLambda(
    private val listState: LazyListState,
    private val uiState: HomeScreenState
) {
    suspend fun scrollToTab() {
        val targetIndex = uiState.groceryScrollIndex
        val targetOffset = uiState.groceryScrollOffset

        listState.scrollToItem(targetIndex, targetOffset)
    }
}
