/*
 * Shows a partner-delivery notice that animates in and out inside the supplied column, driven by
 * the cart summary read from the selected state. Tapping the notice opens the modal bottom sheet.
 */
package net.fendevik.cart.payment.presentation

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.State
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import net.fendevik.cart.payment.presentation.components.PartnerDeliveryInfo

/**
 * Keeps the column scope because the column form of AnimatedVisibility is an extension on
 * ColumnScope. The coroutine scope and sheet state are kept for the click handler.
 */
class CheckoutAnimatedItem(
    private val columnScope: ColumnScope,
    private val selectedState: State<Any?>,
    private val coroutineScope: CoroutineScope,
    private val bottomSheetState: ModalBottomSheetState
) {

    @Composable
    fun renderAnimatedItem(scope: LazyItemScope) {
        val paymentResult = getSelectedPaymentState(selectedState)
        val summary = paymentResult.getCartSummary()

        // The notice is visible only when a summary exists and its partner-delivery value is true.
        // A null summary or a null value falls back to false, which hides the notice.
        columnScope.AnimatedVisibility(visible = summary?.getPartnerDelivery() ?: false) {
            // show() suspends, so the tap launches it in the supplied scope instead of calling it
            // from the click handler.
            PartnerDeliveryInfo(
                modifier = Modifier.padding(bottom = 15.dp),
                onClick = { coroutineScope.launch { bottomSheetState.show() } }
            )
        }
    }
}
