/*
 * Shows up to two sheets based on their flags. Each sheet is shown only when its check on the
 * matching i1 value passes, and the first is handled before the second.
 */
package net.fendevik.menu.presentation

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.i1

@OptIn(ExperimentalMaterialApi::class)
internal class SheetVisibilityEffect(
    private val firstSheetState: ModalBottomSheetState,
    private val secondSheetState: ModalBottomSheetState,
    private val firstShowFlag: i1,
    private val secondShowFlag: i1
) {
    suspend operator fun invoke() {
        if (shouldShowFirstSheet(firstShowFlag)) {
            firstSheetState.show()
        }

        // This check does not depend on the first one, so both sheets can be shown in a single
        // call.
        if (shouldShowSecondSheet(secondShowFlag)) {
            secondSheetState.show()
        }
    }
}
