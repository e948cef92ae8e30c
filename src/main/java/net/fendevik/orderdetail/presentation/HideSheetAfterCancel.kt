package net.fendevik.orderdetail.presentation

import androidx.compose.material.ModalBottomSheetState

/**
 * Hides the given bottom sheet.
 */
suspend fun hideSheetAfterCancel(sheetState: ModalBottomSheetState) {
    // Must be called from a coroutine, since this function suspends.
    sheetState.hide()
}
