/*
 * Makes the same hide call as hideModalSheet and suspends until it returns.
 */
package net.fendevik.prime.presentation

import androidx.compose.material.ModalBottomSheetState

suspend fun hideSheetOnDismiss(modalSheetState: ModalBottomSheetState) {
    modalSheetState.hide()
}
