/*
 * Does the same single step as SheetStateEffect: it awaits show on the given sheet state.
 */
package net.fendevik.cart.confirmDeliveryLocationNew.v2.presentation

import androidx.compose.material.ModalBottomSheetState

internal class ShowSheetEffect(private val sheetState: ModalBottomSheetState) {
    suspend operator fun invoke() {
        sheetState.show()
    }
}
