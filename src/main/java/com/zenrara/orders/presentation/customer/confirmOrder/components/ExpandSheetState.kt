/*
 * Suspends until this sheet finishes its expand animation; call from a coroutine.
 */
package com.zenrara.orders.presentation.customer.confirmOrder.components

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState

@OptIn(ExperimentalMaterial3Api::class)
suspend fun SheetState.expandSheetState() {
    expand()
}
