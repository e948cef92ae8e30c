/*
 * Runs the same ordered dismissal as the keyboard effect, without the keyboard step. One call
 * hides at most one sheet, and flag or the navigator is touched only when every sheet is hidden.
 */
package net.fendevik.menu.presentation

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.MutableState
import com.ramcosta.composedestinations.result.b

@OptIn(ExperimentalMaterialApi::class)
internal class ResolveSheetsEffect(
    private val menuItemSheetState: ModalBottomSheetState,
    private val contactsPermissionBottomSheetState: ModalBottomSheetState,
    private val groupMembersSheetState: ModalBottomSheetState,
    private val comboSheetState: ModalBottomSheetState,
    private val flag: MutableState<Boolean>,
    private val navigator: b,
    private val flagSource: MutableState<Boolean>
) {
    // Hides the first visible sheet; otherwise toggles the flag or navigates back with a result
    suspend operator fun invoke() {
        // Branch order sets priority: the menu item sheet is checked first and the combo sheet
        // last.
        when {
            menuItemSheetState.isVisible ->
                menuItemSheetState.hide()

            contactsPermissionBottomSheetState.isVisible ->
                contactsPermissionBottomSheetState.hide()

            groupMembersSheetState.isVisible ->
                groupMembersSheetState.hide()

            comboSheetState.isVisible ->
                comboSheetState.hide()

            // With flag false, the first call after all sheets close sets it true, and only the
            // next call reaches navigator.b.
            !flag.value ->
                flag.value = !flag.value

            else ->
                navigator.b(isVisibleState(isVisible = flagSource))
        }
    }
}
