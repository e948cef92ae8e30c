package net.fendevik.orderdetail.presentation

import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.State
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Hides the sheet and clears the flag when a payment error or a payment request is pending.
 */
suspend fun handleDetailsState(
    scope: CoroutineScope,
    detailsState: State<*>,
    sheetState: ModalBottomSheetState,
    paymentFlowState: MutableState<Boolean>
) {
    // An empty error string counts as no error.
    if (!getDetailsState(detailsState).paymentError.isNullOrEmpty()) {
        scope.launch { sheetState.hide() }
        // Cleared at once, without waiting for the launched sheet call, so the error is handled
        // only once.
        getDetailsState(detailsState).paymentError = null
    }
    if (getDetailsState(detailsState).isPaymentRequested) {
        scope.launch { sheetState.hide() }
        getDetailsState(detailsState).isPaymentRequested = false
        setPaymentFlowActive(paymentFlowState, true)
    }
}
