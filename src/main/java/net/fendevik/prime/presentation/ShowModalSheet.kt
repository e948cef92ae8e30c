/*
 * Shows the modal bottom sheet, suspending until the show call returns.
 */
package net.fendevik.prime.presentation

import androidx.compose.material.ModalBottomSheetState

suspend fun showModalSheet(modalSheetState: ModalBottomSheetState) {
    modalSheetState.show()
}
