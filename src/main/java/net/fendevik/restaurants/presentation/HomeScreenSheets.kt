/*
 * Suspending helpers for the home screen's bottom sheets; hide and show suspend until each sheet's
 * animation ends, so they need a coroutine.
 */
package net.fendevik.restaurants.presentation

import androidx.compose.material.ModalBottomSheetState

internal suspend fun transitionSheetsAndReset(
    restaurantsSheetState: ModalBottomSheetState,
    shakeOverlaySheetState: ModalBottomSheetState,
    model: HomeViewModel
) {
    // The restaurants sheet is hidden before the shake overlay opens, and the game state is reset
    // only after both calls return.
    restaurantsSheetState.hide()
    shakeOverlaySheetState.show()
    model.resetShakeWinGameState()
}

internal suspend fun hideSheet(sheetState: ModalBottomSheetState) {
    sheetState.hide()
}
