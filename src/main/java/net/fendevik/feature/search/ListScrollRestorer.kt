/*
 * Holds a list state and the search UI state; when invoked, passes the stored scroll index and
 * offset to the list state's K call.
 */
package net.fendevik.feature.search

import androidx.compose.foundation.lazy.LazyListState

class ListScrollRestorer(
    private val listState: LazyListState,
    private val uiState: SearchUiState,
) {
    suspend operator fun invoke() {
        listState.K(uiState.scrollIndex, uiState.scrollOffset)
    }
}
