/*
 * Shows the given modal bottom sheet and suspends until it is fully shown; only this file can call
 * it.
 */
package net.fendevik.cart.payment.presentation

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState

@OptIn(ExperimentalMaterialApi::class)
private suspend fun ShowSheetFourth(sheetState: ModalBottomSheetState) {
    sheetState.show()
}
