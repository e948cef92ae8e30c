/*
 * Maps the outcome of cancelling a scheduled order onto a CancelScheduledOrderState held in the
 * view model's logFavouriteButtonClicked field: Success marks it canceled, Failure carries the
 * error's localized message or "Unknown Error", and Empty marks it loading.
 */
package net.fendevik.orderdetail.presentation

import kotlinx.coroutines.flow.FlowCollector
import net.fendevik.core.shareddomain.Outcome
import net.fendevik.orderdetail.presentation.states.CancelScheduledOrderState

internal class CancelScheduledOrderCollector(
    private val model: OrderDetailsViewModel
) : FlowCollector<Outcome<*>> {
    override suspend fun emit(value: Outcome<*>) = handleResult(value)

    private fun handleResult(result: Outcome<*>) {
        // run makes the view model the receiver, so its fields need no qualifier; each branch
        // replaces the whole state rather than editing it.
        model.run {
            when (result) {
                is Outcome.Success -> {
                    logFavouriteButtonClicked.value = CancelScheduledOrderState(isCanceled = true)
                }
                is Outcome.Failure -> {
                    logFavouriteButtonClicked.value =
                        CancelScheduledOrderState(error = result.error.localizedMessage ?: "Unknown Error")
                }
                is Outcome.Empty -> logFavouriteButtonClicked.value =
                    CancelScheduledOrderState(isLoading = true)
            }
        }
    }
}
