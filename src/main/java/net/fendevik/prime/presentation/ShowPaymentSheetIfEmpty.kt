package net.fendevik.prime.presentation

import androidx.compose.material.ModalBottomSheetState
import net.fendevik.core.payment.domain.model.Division
import net.fendevik.core.payment.presentation.PaymentViewModel

suspend fun showPaymentSheetIfEmpty(
    paymentViewModel: PaymentViewModel,
    paymentMethodSheetState: ModalBottomSheetState
) {
    val paymentMethods =
        paymentViewModel.paymentMethodsStateFlow.value.paymentMethodsList
    // Only an empty list triggers the PRIME load, which selects the first method; the sheet is
    // shown in both cases.
    if (paymentMethods.isEmpty()) {
        paymentViewModel.loadPaymentMethods(Division.PRIME, selectFirst = true)
    }

    paymentMethodSheetState.show()
}
