/*
 * Hides the add-credit result sheet: it first clears the keyboard and focus through the shared
 * clearFocus helper, then suspends while the sheet hides, so it must be called from a coroutine.
 */
package net.fendevik.wallet.addcredit.presentation

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.SoftwareKeyboardController
import net.fendevik.myaccount.presentation.clearFocus

@OptIn(ExperimentalMaterialApi::class)
suspend fun addNewCardResult(
    keyboardController: SoftwareKeyboardController?,
    focusRequester: FocusRequester,
    focusManager: FocusManager,
    addCreditSheetStateResult: ModalBottomSheetState
) {
    clearFocus(
        keyboardController,
        focusRequester,
        focusManager
    )
    addCreditSheetStateResult.hide()
}
