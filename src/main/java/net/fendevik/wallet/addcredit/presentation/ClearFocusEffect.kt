package net.fendevik.wallet.addcredit.presentation

import androidx.compose.material.ModalBottomSheetState
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.l
import androidx.compose.ui.platform.Z0
import net.fendevik.myaccount.presentation.clearFocus

suspend fun clearFocusAndCloseSheet(
    focusState: Z0,
    focusRequester: FocusRequester,
    focusModifier: l,
    state: ModalBottomSheetState,
) {
    // Runs first, so state.l() is reached only if clearFocus returns without throwing.
    clearFocus(focusState, focusRequester, focusModifier)
    state.l()
}
