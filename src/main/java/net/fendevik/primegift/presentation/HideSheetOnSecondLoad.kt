/*
 * Calls hide on the given sheet state, so it must run from a coroutine.
 */
package net.fendevik.primegift.presentation

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState

@OptIn(ExperimentalMaterialApi::class)
private suspend fun hideSheetOnSecondLoad(
    bottomSheetState: ModalBottomSheetState
) {
    bottomSheetState.hide()
}
