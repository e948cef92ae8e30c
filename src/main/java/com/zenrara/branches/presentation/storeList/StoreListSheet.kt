/*
 * Expands the given bottom sheet state; being a suspend function, it must run in a coroutine and
 * resumes once expand returns.
 */
package com.zenrara.branches.presentation.storeList

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState

@OptIn(ExperimentalMaterial3Api::class)
internal suspend fun showStoreListSheet(
    sheetState: SheetState,
) {
    sheetState.expand()
}
