/*
 * Hides the modal bottom sheet, suspending the caller until the animation ends.
 */
package net.fendevik.address.presentation.components

import androidx.compose.material.ModalBottomSheetState

private suspend fun modalSheetStep7b(sheetState: ModalBottomSheetState) {
    sheetState.hide()
}
