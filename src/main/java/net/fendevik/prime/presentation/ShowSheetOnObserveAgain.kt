package net.fendevik.prime.presentation

import androidx.compose.material.ModalBottomSheetState

/**
 * Shows the bottom sheet from the screen's observer.
 */
internal suspend fun showSheetOnObserveAgain(sheetState: ModalBottomSheetState) {
 // Suspends until the show animation finishes, so it must run inside a coroutine.
 sheetState.show()
}
