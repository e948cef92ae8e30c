/*
 * Closes the given modal bottom sheet by suspending on its hide call until it completes.
 */
package net.fendevik.primegift.presentation

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState

@OptIn(ExperimentalMaterialApi::class)
private suspend fun hideSheetOnSelection(
    bottomSheetState: ModalBottomSheetState
) {
    bottomSheetState.hide()
}
