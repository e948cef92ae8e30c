/*
 * Suspends while hiding the given modal bottom sheet through its state.
 */
package net.fendevik.wallet.walletsummary.presentation

import androidx.compose.material.ModalBottomSheetState

suspend fun hideSheet(state: ModalBottomSheetState) {
    state.hide()
}
