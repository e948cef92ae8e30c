/*
 * Wraps the sheet's suspending show so a caller can invoke it directly.
 */
package net.fendevik.newmenupage.presentation

import androidx.compose.material.ModalBottomSheetState

internal class SheetShowAction(private val sheetState: ModalBottomSheetState) {
    suspend operator fun invoke() = sheetState.show()
}
