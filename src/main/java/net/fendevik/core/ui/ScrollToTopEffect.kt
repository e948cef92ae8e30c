/*
 * Jumps the list to its first item without animation when invoked.
 */
package net.fendevik.core.ui

import androidx.compose.foundation.lazy.LazyListState

class ScrollToTopEffect(private val listState: LazyListState) {

    suspend operator fun invoke() {
        listState.scrollToItem(0)
    }
}
