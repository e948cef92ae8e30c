/*
 * Acts on the model's sheetFlags pair: a true first hides the sheet, a true second shows the card
 * sheet and then hides this one, and either resets the pair to (false, false).
 */
package net.fendevik.orderdetail.presentation

import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Handle sheet flags for hiding sheets
 */
suspend fun handleSheetFlags(
    model: OrderDetailsViewModel,
    scope: CoroutineScope,
    sheetState: ModalBottomSheetState,
    cardSheetState: MutableState<Boolean>
) {
    if (model.sheetFlags.value.first) {
        scope.launch { sheetState.hide() }
        model.sheetFlags.value = Pair(false, false)
    }
    // The first branch has already reset the pair, so for (true, true) this check sees false: the
    // sheet is only hidden and the card sheet is never shown.
    if (model.sheetFlags.value.second) {
        scope.launch {
            setCardSheetVisible(cardSheetState, true)
            sheetState.hide()
        }
        model.sheetFlags.value = Pair(false, false)
    }
}
