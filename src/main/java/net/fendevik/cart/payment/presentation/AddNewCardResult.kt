/*
 * Shows the given modal bottom sheet by suspending until its show call returns.
 */
package net.fendevik.cart.payment.presentation

import androidx.compose.material.ModalBottomSheetState

private suspend fun showAddedCardSheet(modalBottomSheetState: ModalBottomSheetState) {
    modalBottomSheetState.show()
}
