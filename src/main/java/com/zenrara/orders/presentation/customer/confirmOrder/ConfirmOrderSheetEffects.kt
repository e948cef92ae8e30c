/*
 * Each factory captures one SheetState and returns a suspend lambda with a CoroutineScope
 * receiver, the shape that launch accepts, whose body makes a single call on that state.
 */
package com.zenrara.orders.presentation.customer.confirmOrder

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import kotlinx.coroutines.CoroutineScope

// Coroutine bodies launched from ConfirmOrderContent to drive the bottom sheets.
@OptIn(ExperimentalMaterial3Api::class)
internal fun pikSelectorSheetAction(sheetState: SheetState): suspend CoroutineScope.() -> Unit = {
    sheetState.p()
}

/**
 * The state is bound when this factory runs, so later launches act on that same instance.
 */
@OptIn(ExperimentalMaterial3Api::class)
internal fun confirmOrderSheetAction(sheetState: SheetState): suspend CoroutineScope.() -> Unit = {
    sheetState.k()
}
