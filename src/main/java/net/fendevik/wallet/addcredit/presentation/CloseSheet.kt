/*
 * Suspends until the given modal bottom sheet has finished animating to hidden.
 */
package net.fendevik.wallet.addcredit.presentation

import androidx.compose.material.ModalBottomSheetState

suspend fun closeSheet(sheetState: ModalBottomSheetState) {
    sheetState.hide()
}
