/*
 * Hides the modal bottom sheet, suspending until the hide call returns.
 */
package net.fendevik.prime.presentation

import androidx.compose.material.ModalBottomSheetState

suspend fun hideModalSheet(modalSheetState: ModalBottomSheetState) {
    modalSheetState.hide()
}
