/*
 * Scrolls the list to the first visible index and offset saved in the given SearchUiState.
 */
package net.fendevik.feature.search

import androidx.compose.foundation.lazy.LazyListState

class ScrollToItemLambda(
    private val listState: LazyListState,
    private val uiState: SearchUiState
) {
    suspend operator fun invoke() {
        listState.scrollToItem(uiState.firstVisibleItemIndex, uiState.firstVisibleItemScrollOffset)
    }

}
