/*
 * Hides the given modal bottom sheet from a coroutine, suspending while its state animates to
 * hidden.
 */
package net.fendevik.wallet.sendcredit.presentation

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState

@OptIn(ExperimentalMaterialApi::class)
internal suspend fun hideBottomSheet(state: ModalBottomSheetState) {
    state.hide()
}
