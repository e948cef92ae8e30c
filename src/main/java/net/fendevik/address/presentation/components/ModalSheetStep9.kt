package net.fendevik.address.presentation.components

import androidx.compose.material.ModalBottomSheetState

// Toggles the modal sheet depending on its current state.
private suspend fun modalSheetStep9(sheetState: ModalBottomSheetState) {
    // Picks between the modalSheetStep8 and modalSheetStep7b calls based on k().
    if (sheetState.k()) {
        sheetState.show()
    } else {
        sheetState.hide()
    }
}
