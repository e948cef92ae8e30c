/*
 * Either requests focus for the field or resets it. Resetting empties the query text, clears focus
 * and hides the keyboard when a controller is present.
 */
package net.fendevik.feature.grocery

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.SoftwareKeyboardController

private fun FocusOrClearEffect(
    shouldFocus: Boolean,
    focusRequester: FocusRequester,
    focusManager: FocusManager,
    keyboardController: SoftwareKeyboardController?,
    queryState: MutableState<String>
) {
    if (shouldFocus) {
        focusRequester.requestFocus()
    } else {
        queryState.value = ""
        focusManager.clearFocus()
        keyboardController?.hide()
    }
}
