/*
 * Dismisses the modal sheet; callers need a coroutine.
 */
package net.fendevik.prime.presentation

import androidx.compose.material.ModalBottomSheetState

/**
 * Hides the bottom sheet.
 */
internal suspend fun hideSheetOnSelection(sheetState: ModalBottomSheetState) {
 // Suspends the caller until the sheet finishes hiding.
 sheetState.hide()
}
