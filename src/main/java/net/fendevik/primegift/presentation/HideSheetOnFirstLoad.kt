/*
 * Suspends while the passed modal bottom sheet animates closed, then returns; no other state
 * changes.
 */
package net.fendevik.primegift.presentation

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState

@OptIn(ExperimentalMaterialApi::class)
private suspend fun hideSheetOnFirstLoad(
    bottomSheetState: ModalBottomSheetState
) {
    bottomSheetState.hide()
}
