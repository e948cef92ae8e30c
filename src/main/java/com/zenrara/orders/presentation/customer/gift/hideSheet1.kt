/*
 * Suspends while the given Material 3 sheet state hides, so it must be called from a coroutine.
 */
package com.zenrara.orders.presentation.customer.gift

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState

@OptIn(ExperimentalMaterial3Api::class)
suspend fun hideSheet(sheetState: SheetState) { sheetState.hide() }
