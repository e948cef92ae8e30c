/*
 * Maps delete-tip outcomes onto AddDriverTipState in the same getUserBalanceUseCase holder that
 * the add-tip collector writes, so both flows share one state stream. A success sets
 * isDriverTipAdded to true, and a failure resets the selected tip before publishing the error
 * message.
 */
package net.fendevik.orderdetail.presentation

import kotlinx.coroutines.flow.FlowCollector
import net.fendevik.core.shareddomain.Outcome
import net.fendevik.orderdetail.presentation.states.AddDriverTipState

internal class DeleteDriverTipCollector(private val model: OrderDetailsViewModel) : FlowCollector<Outcome<*>> {
    override suspend fun emit(value: Outcome<*>) {
        handleResult(value)
    }

    private suspend fun handleResult(deleteTipResult: Outcome<*>) {
        when (deleteTipResult) {
            is Outcome.Empty -> model.getUserBalanceUseCase.value = AddDriverTipState(isLoading = true)
            is Outcome.Success<*> -> model.getUserBalanceUseCase.value =
                AddDriverTipState(isDriverTipAdded = true)
            is Outcome.Failure -> {
                model.setSelectedDriverTip(null)
                // Falls back to "Unknown Error" when the throwable has no localized message.
                model.getUserBalanceUseCase.value =
                    AddDriverTipState(error = deleteTipResult.error.localizedMessage ?: "Unknown Error")
            }
        }
    }
}
