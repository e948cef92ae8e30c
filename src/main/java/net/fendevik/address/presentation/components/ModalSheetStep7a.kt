/*
 * Shows the modal bottom sheet, suspending the caller until the animation ends.
 */
package net.fendevik.address.presentation.components

import androidx.compose.material.ModalBottomSheetState

private suspend fun modalSheetStep7a(sheetState: ModalBottomSheetState) {
    sheetState.show()
}
