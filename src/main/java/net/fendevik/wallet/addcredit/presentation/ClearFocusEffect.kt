/*
 * Clears focus through the clearFocus helper and then hides the modal bottom sheet, suspending the
 * caller until both steps have finished.
 */
package net.fendevik.wallet.addcredit.presentation

import androidx.compose.material.ModalBottomSheetState
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.SoftwareKeyboardController
import net.fendevik.myaccount.presentation.clearFocus

suspend fun clearFocusAndCloseSheet(
    focusState: SoftwareKeyboardController,
    focusRequester: FocusRequester,
    focusModifier: FocusManager,
    state: ModalBottomSheetState,
) {
    // Runs first, so state.hide() is reached only if clearFocus returns without throwing.
    clearFocus(focusState, focusRequester, focusModifier)
    // Suspends while the sheet hides, so if the calling coroutine is cancelled here, focus has
    // already been cleared but the sheet may stay visible.
    state.hide()
}
