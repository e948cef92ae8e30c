/*
 * Suspends while the given bottom sheet animates to its shown state.
 */
package net.fendevik.primegift.presentation

import androidx.compose.material.ModalBottomSheetState

internal suspend fun runSheetAction(state: ModalBottomSheetState) {
    state.show()
}
