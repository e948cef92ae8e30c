/*
 * Hides the given modal bottom sheet, suspending the caller until the hide animation ends.
 */
package net.fendevik.primegift.presentation

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState

@OptIn(ExperimentalMaterialApi::class)
private suspend fun hideSheetOnFifthB(
    bottomSheetState: ModalBottomSheetState
) {
    bottomSheetState.hide()
}
