package net.fendevik.wallet.addcredit.presentation

import androidx.compose.material.ModalBottomSheetState

suspend fun closeSheet(state: ModalBottomSheetState) {
    // Nothing catches here, so exceptions or cancellation from state.hide() reach the caller.
    state.hide()
}
