/*
 * Consumes a one-shot scroll request. The expanded flag is cleared first. If a scroll was
 * requested, the request flag is reset and a coroutine scrolls toward the selected cart's
 * products.
 */
package com.zenrara.cart.presentation

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import com.zenrara.cart.presentation.data.CartsViewState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

fun handleScrollRequest(
    state: CartsViewState,
    expanded: MutableState<Boolean>,
    scrollRequested: MutableState<Boolean>,
    scope: CoroutineScope,
    listState: LazyListState,
) {
    if (StateAccessors.getToggle(expanded)) {
        StateAccessors.setToggle(expanded, false)
    }

    // The request is reset before launching, so one request starts at most one scroll.
    if (StateAccessors.getToggleAlt(scrollRequested)) {
        StateAccessors.setToggleAlt(scrollRequested, false)

        val items = state.selectedCart?.products

        // With no selected cart, the request is still consumed but nothing scrolls.
        if (items != null) {
            scope.launch {
                scrollToEnd(listState, items, expanded)
            }
        }
    }
}
