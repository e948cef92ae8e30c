package net.fendevik.feature.menu

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.SoftwareKeyboardController

fun toggleFocusEffect(
    showSearch: Boolean,
    focusManager: FocusManager,
    keyboardController: SoftwareKeyboardController?,
    searchText: MutableState<String>
) {
    // Opening is the sheet content's: it focuses the field once the field has attached its
    // FocusRequester (the sheet composes in its own window, after this effect has run).
    if (!showSearch) {
        // Closing search clears the typed text, then drops focus and hides the keyboard; a null
        // controller skips hiding.
        searchText.value = ""
        focusManager.clearFocus()
        keyboardController?.hide()
    }
}
