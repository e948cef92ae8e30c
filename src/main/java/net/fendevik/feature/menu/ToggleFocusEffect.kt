package net.fendevik.feature.menu

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.SoftwareKeyboardController

fun toggleFocusEffect(
    showSearch: Boolean,
    focusRequester: FocusRequester,
    focusManager: FocusManager,
    keyboardController: SoftwareKeyboardController?,
    searchText: MutableState<String>
) {
    if (showSearch) {
        focusRequester.requestFocus()
    } else {
        // Closing search clears the typed text, then drops focus and hides the keyboard; a null
        // controller skips hiding.
        searchText.value = ""
        focusManager.clearFocus()
        keyboardController?.hide()
    }
}
