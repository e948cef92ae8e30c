/*
 * Handles one back press across three bottom sheets, a visibility flag and the keyboard: each
 * press hides the keyboard, then takes only the first branch that matches.
 */
package net.fendevik.newmenupage.presentation

import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.SoftwareKeyboardController
import com.ramcosta.composedestinations.result.ResultBackNavigator

internal class SheetBackHandler(
    private val keyboardController: SoftwareKeyboardController?,
    private val firstSheetState: ModalBottomSheetState,
    private val secondSheetState: ModalBottomSheetState,
    private val visibleState: MutableState<Boolean>,
    private val thirdSheetState: ModalBottomSheetState,
    private val resultNavigator: ResultBackNavigator<Boolean>,
    private val expandedState: MutableState<Boolean>
) {
    // Closes the topmost open layer first; navigates back only when nothing is left open
    suspend operator fun invoke() {
        keyboardController?.hide()
        // Example: the first sheet is hidden and the second is open, so the press hides the
        // second. Navigation back needs all three sheets hidden and visibleState true, and returns
        // expandedState's value.
        if (firstSheetState.isVisible) firstSheetState.hide()
        else if (secondSheetState.isVisible) secondSheetState.hide()
        else if (!visibleState.value) visibleState.value = !visibleState.value
        else if (thirdSheetState.isVisible) thirdSheetState.hide()
        else resultNavigator.navigateBack(result = expandedState.value)
    }
}
