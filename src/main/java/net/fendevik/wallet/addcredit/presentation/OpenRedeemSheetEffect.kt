package net.fendevik.wallet.addcredit.presentation

import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.MutableState

suspend fun openRedeemSheet(state: ModalBottomSheetState, redeemSheetVisible: MutableState<Boolean>) {
    // Set before state.hide() runs, and left true if that call throws.
    redeemSheetVisible.value = true
    state.hide()
}
