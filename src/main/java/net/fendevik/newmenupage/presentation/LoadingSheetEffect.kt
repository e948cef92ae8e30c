/*
 * Hides the sheet only if the loading flag is true at the moment of the call; otherwise does
 * nothing.
 */
package net.fendevik.newmenupage.presentation

import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.State

internal class LoadingSheetEffect(
    private val sheetState: ModalBottomSheetState,
    private val loading: State<Boolean>
) {
    suspend operator fun invoke() { if (loading.value) { sheetState.hide() } }
}
