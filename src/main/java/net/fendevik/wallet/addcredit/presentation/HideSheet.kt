package net.fendevik.wallet.addcredit.presentation

import androidx.compose.material.ModalBottomSheetState

/**
 * Suspends until the hide animation ends. Cancelling the caller interrupts it.
 */
suspend fun hideSheet(sheetState: ModalBottomSheetState) {
    sheetState.hide()
}
