/*
 * Opens the second add-credit bottom sheet through its state; the call must run from a coroutine.
 */
package net.fendevik.wallet.addcredit.presentation

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState

@OptIn(ExperimentalMaterialApi::class)
suspend fun animateAddCreditSheetTwo(
    addCreditSheetStateTwo: ModalBottomSheetState
) {
    // Suspends until the sheet is shown.
    addCreditSheetStateTwo.show()
}
