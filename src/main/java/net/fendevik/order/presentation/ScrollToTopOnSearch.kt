/*
 * Jumps the list without animation to item zero, offset zero.
 */
package net.fendevik.order.presentation

import androidx.compose.foundation.lazy.LazyListState

suspend fun scrollToTopOnSearch(listState: LazyListState) {
    listState.scrollToItem(index = 0, scrollOffset = 0)
}
