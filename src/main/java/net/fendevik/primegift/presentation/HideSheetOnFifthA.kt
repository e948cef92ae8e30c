/*
 * Suspends until the given modal bottom sheet finishes hiding; it does nothing else.
 */
package net.fendevik.primegift.presentation

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState

@OptIn(ExperimentalMaterialApi::class)
private suspend fun hideSheetOnFifthA(
    bottomSheetState: ModalBottomSheetState
) {
    bottomSheetState.hide()
}
