/*
 * Opens the bottom sheet, suspends until it is shown, and then clears the selected payment card
 * state.
 */
package net.fendevik.cart.payment.presentation

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.MutableState

@OptIn(ExperimentalMaterialApi::class)
private suspend fun ShowSheetAndResetCardFirst(sheetState: ModalBottomSheetState, paymentCardState: MutableState<SelectedPaymentCard?>) {
    sheetState.show()
    // The state is cleared only after show() returns, so if showing is cancelled, the earlier
    // selection stays.
    paymentCardState.value = null
}
