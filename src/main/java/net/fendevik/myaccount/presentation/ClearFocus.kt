package net.fendevik.myaccount.presentation

import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.SoftwareKeyboardController

/**
 * Hides the soft keyboard, frees the requester's focus and clears the screen's focus.
 */
fun SoftwareKeyboardController?.clearFocus(focusRequester: FocusRequester, focusManager: FocusManager) {
    this?.hide()
    focusRequester.freeFocus()
    focusManager.clearFocus()
}

@JvmName("clearFocusOf")
fun clearFocus(keyboardController: SoftwareKeyboardController?, focusRequester: FocusRequester, focusManager: FocusManager) =
    keyboardController.clearFocus(focusRequester, focusManager)
