/*
 * Reports a credit-card payment outcome as PayWithCreditCardState on the view model's
 * logTrackOrderButtonClickedUseCase holder. Empty sets loading, and Success sets
 * paidWithCreditCard and clears loading explicitly. Failure stores the error's localized message
 * or "Unknown Error".
 */
package net.fendevik.orderdetail.presentation

import kotlinx.coroutines.flow.FlowCollector
import net.fendevik.core.shareddomain.Outcome
import net.fendevik.orderdetail.presentation.states.PayWithCreditCardState

internal class LannotixTransactionCollector(private val model: OrderDetailsViewModel) : FlowCollector<Outcome<*>> {
    override suspend fun emit(value: Outcome<*>) {
        handleResult(value)
    }

    private suspend fun handleResult(payWithCreditCardResult: Outcome<*>) {
        when (payWithCreditCardResult) {
            is Outcome.Empty -> model.logTrackOrderButtonClickedUseCase.value =
                PayWithCreditCardState(isLoading = true)
            is Outcome.Success<*> -> model.logTrackOrderButtonClickedUseCase.value =
                PayWithCreditCardState(paidWithCreditCard = true, isLoading = false)
            is Outcome.Failure -> {
                // Unlike the token collectors, this one does not pass the failure through the
                // shared error handler; only the message text reaches the state.
                model.logTrackOrderButtonClickedUseCase.value =
                    PayWithCreditCardState(error = payWithCreditCardResult.error.localizedMessage ?: "Unknown Error")
            }
        }
    }
}
