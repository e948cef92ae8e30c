/*
 * Suspends on the list state call with the product count, and sets the expanded flag only after it
 * returns.
 */
package com.zenrara.cart.presentation

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState

suspend fun scrollToEnd(
    listState: LazyListState,
    items: List<Any>,
    expanded: MutableState<Boolean>,
) {
    listState.l(items.size)
    StateAccessors.setToggle(expanded, true)
}
