/*
 * Jumps the list without animation to the first item's top.
 */
package net.fendevik.order.presentation

import androidx.compose.foundation.lazy.LazyListState

suspend fun scrollToTop(state: LazyListState) {
    state.scrollToItem(index = 0, scrollOffset = 0)
}
