/*
 * Turns each outcome of an add-tip flow into an AddDriverTipState written to the view model's
 * getUserBalanceUseCase holder: Empty means loading, Success sets isDriverTipAdded, and Failure
 * clears the selected tip before publishing the error text.
 */
package net.fendevik.orderdetail.presentation

import kotlinx.coroutines.flow.FlowCollector
import net.fendevik.core.shareddomain.Outcome
import net.fendevik.orderdetail.presentation.states.AddDriverTipState

internal class AddDriverTipCollector(private val model: OrderDetailsViewModel) : FlowCollector<Outcome<*>> {
    override suspend fun emit(value: Outcome<*>) {
        handleResult(value)
    }

    private suspend fun handleResult(addTipResult: Outcome<*>) {
        when (addTipResult) {
            is Outcome.Empty -> model.getUserBalanceUseCase.value = AddDriverTipState(isLoading = true)
            is Outcome.Success<*> -> model.getUserBalanceUseCase.value =
                AddDriverTipState(isDriverTipAdded = true)
            is Outcome.Failure -> {
                // The selected tip is reset before the error state is written, so a failed add
                // does not leave a tip chosen.
                model.setSelectedDriverTip(null)
                // A throwable with no localized message falls back to the literal "Unknown Error".
                model.getUserBalanceUseCase.value =
                    AddDriverTipState(error = addTipResult.error.localizedMessage ?: "Unknown Error")
            }
        }
    }
}
