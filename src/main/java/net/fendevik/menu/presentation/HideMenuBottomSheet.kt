/*
 * Suspends until the given modal bottom sheet is hidden, so callers must run it in a coroutine.
 */
package net.fendevik.menu.presentation

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState

@OptIn(ExperimentalMaterialApi::class)
internal suspend fun hideMenuBottomSheet(bottomState: ModalBottomSheetState) {
    bottomState.hide()
}
