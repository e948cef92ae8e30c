/*
 * Maps each Outcome of the payment-status update flow to a PayWithCreditCardState on
 * logCustomerDeliveryConfirmationUseCase. Empty shows loading. Success reports the success flag
 * given at construction, not anything read from the response.
 */
package net.fendevik.orderdetail.presentation

import kotlinx.coroutines.flow.FlowCollector
import net.fendevik.core.shareddomain.Outcome
import net.fendevik.orderdetail.presentation.states.PayWithCreditCardState

class PaymentStatusCollector(
    private val model: OrderDetailsViewModel,
    private val success: Boolean
) :
    FlowCollector<Outcome> {
    override suspend fun emit(value: Outcome) {
        handleResult(value)
    }
    
    private suspend fun handleResult(value: Outcome) {
        when (value) {
            Outcome.Empty -> {
                model.logCustomerDeliveryConfirmationUseCase.value = PayWithCreditCardState(loading = true)
            }
            is Outcome.Success<*> -> {
                model.logCustomerDeliveryConfirmationUseCase.value = PayWithCreditCardState(
                    payStatus = success,
                    loading = false
                )
            }
            is Outcome.Failure -> {
                // The error text is kept only when the payment itself succeeded, and a null
                // message becomes "Unknown Error"; if the payment failed, payError stays null.
                model.logCustomerDeliveryConfirmationUseCase.value = PayWithCreditCardState(
                    payError = if (success) value.error.message?:"Unknown Error" else null
                )
            }
        }
    }
}
