/*
 * Performs one dismissal step per call. It calls b on the keyboard controller when one is present,
 * then hides the first visible sheet in a fixed order. When no sheet is visible, it either toggles
 * flag or calls the navigator's b with a visibility state built from flagSource.
 */
package net.fendevik.menu.presentation

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.SoftwareKeyboardController
import com.ramcosta.composedestinations.result.b

@OptIn(ExperimentalMaterialApi::class)
internal class KeyboardSheetEffect(
    private val keyboardController: SoftwareKeyboardController?,
    private val menuItemSheetState: ModalBottomSheetState,
    private val contactsPermissionBottomSheetState: ModalBottomSheetState,
    private val groupMembersSheetState: ModalBottomSheetState,
    private val comboSheetState: ModalBottomSheetState,
    private val flag: MutableState<Boolean>,
    private val navigator: b,
    private val flagSource: MutableState<Boolean>
) {
    suspend operator fun invoke() {
        keyboardController?.b()

        // Only one branch runs per call. With the menu item and combo sheets both visible, the
        // first call hides only the menu item sheet, and a second call is needed for the combo
        // sheet.
        when {
            menuItemSheetState.isVisible ->
                menuItemSheetState.hide()

            contactsPermissionBottomSheetState.isVisible ->
                contactsPermissionBottomSheetState.hide()

            groupMembersSheetState.isVisible ->
                groupMembersSheetState.hide()

            comboSheetState.isVisible ->
                comboSheetState.hide()

            // A false flag becomes true here, so navigation is reached only when no sheet is
            // visible and flag is already true.
            !flag.value ->
                flag.value = !flag.value

            else ->
                navigator.b(isVisibleState(isVisible = flagSource))
        }
    }
}
