/*
 * Closes the modal sheet, then expands the scaffold's bottom sheet, one after the other.
 */
package net.fendevik.prime.presentation

import androidx.compose.material.BottomSheetScaffoldState
import androidx.compose.material.ModalBottomSheetState

suspend fun hideSheetAndExpand(
    modalSheetState: ModalBottomSheetState,
    bottomSheetScaffoldState: BottomSheetScaffoldState
) {
    // If this hide throws or is cancelled, the expand never runs.
    modalSheetState.hide()
    bottomSheetScaffoldState.bottomSheetState.expand()
}
