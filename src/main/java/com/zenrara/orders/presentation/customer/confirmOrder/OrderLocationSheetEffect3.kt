package com.zenrara.orders.presentation.customer.confirmOrder

import androidx.compose.material3.SheetState

/**
 * Suspends until state.k() returns; any exception reaches the caller.
 */
@Suppress("FunctionName")
suspend fun OrderLocationSheetEffect3(state: SheetState) {
    state.k()
}
