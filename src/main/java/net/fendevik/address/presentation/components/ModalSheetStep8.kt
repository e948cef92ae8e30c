/*
 * Shows the modal sheet with the same single call as modalSheetStep7a.
 */
package net.fendevik.address.presentation.components

import androidx.compose.material.ModalBottomSheetState

private suspend fun modalSheetStep8(sheetState: ModalBottomSheetState) {
    sheetState.show()
}
