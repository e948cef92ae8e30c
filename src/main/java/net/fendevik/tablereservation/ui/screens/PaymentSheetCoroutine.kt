/*
 * Suspend action that stores url into paymentUrlState through setPaymentUrl and then hides the
 * bottom sheet. The URL is set first, before hiding starts.
 */
package net.fendevik.tablereservation.ui.screens

import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.MutableState

internal class PaymentSheetCoroutine(
    private val url: String,
    private val sheetState: ModalBottomSheetState,
    private val paymentUrlState: MutableState<String>
) {
    internal suspend fun execute() {
        setPaymentUrl(paymentUrlState, url)
        sheetState.hide()
    }
}
