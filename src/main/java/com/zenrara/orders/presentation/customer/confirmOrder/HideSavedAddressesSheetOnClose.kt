package com.zenrara.orders.presentation.customer.confirmOrder

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState

/**
 * Suspends until state.hide() returns; any exception reaches the caller.
 */
@OptIn(ExperimentalMaterial3Api::class)
suspend fun hideSavedAddressesSheetOnClose(state: SheetState) {
    state.hide()
}
