/*
 * Shows the given modal bottom sheet and suspends the caller until the state change completes.
 */
package net.fendevik.core

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState

@OptIn(ExperimentalMaterialApi::class)
private suspend fun expandSheet(modalSheetState: ModalBottomSheetState) {
    modalSheetState.show()
}
