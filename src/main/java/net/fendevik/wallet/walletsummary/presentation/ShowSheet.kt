/*
 * Suspends while showing the given modal bottom sheet through its state.
 */
package net.fendevik.wallet.walletsummary.presentation

import androidx.compose.material.ModalBottomSheetState

suspend fun showSheet(state: ModalBottomSheetState) {
    state.show()
}
