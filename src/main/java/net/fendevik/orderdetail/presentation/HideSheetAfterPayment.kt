package net.fendevik.orderdetail.presentation

import androidx.compose.material.ModalBottomSheetState

/**
 * Hides the given bottom sheet.
 */
suspend fun hideSheetAfterPayment(sheetState: ModalBottomSheetState) {
    // Suspends, so callers need a coroutine such as a launched effect.
    sheetState.hide()
}
