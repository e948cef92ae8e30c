/*
 * Suspends until the extend bottom sheet state is shown; call from a coroutine.
 */
package net.fendevik.prime.presentation

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState

@OptIn(ExperimentalMaterialApi::class)
internal suspend fun showExtendSheet(
    state: ModalBottomSheetState
) {
    state.show()
}
