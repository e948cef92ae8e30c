/*
 * Suspends while the given modal bottom sheet animates to hidden; the body is the same as in
 * hideBottomSheet.
 */
package net.fendevik.wallet.sendcredit.presentation

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState

@OptIn(ExperimentalMaterialApi::class)
internal suspend fun hideBottomSheetOnDismiss(state: ModalBottomSheetState) {
    state.hide()
}
