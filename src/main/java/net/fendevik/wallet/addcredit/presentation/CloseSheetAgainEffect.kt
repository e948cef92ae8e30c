package net.fendevik.wallet.addcredit.presentation

import androidx.compose.material.ModalBottomSheetState

suspend fun closeSheetAgain(state: ModalBottomSheetState) {
    // Only calls state.hide(); failures and cancellation propagate to the caller unchanged.
    state.hide()
}
