/*
 * Reacts to the result of removing a favourite by writing a DeleteFromFavouriteState into
 * logTipOptionSelected, and on success also sets logOrderSentAfterOrder to false. Empty shows
 * loading. Failure goes through the shared error handler: its general-error branch reads the
 * failure's own error map, and its network branch stores the NetWorkError directly.
 */
package net.fendevik.orderdetail.presentation

import kotlinx.coroutines.flow.FlowCollector
import net.fendevik.core.shareddata.remote.handleResult
import net.fendevik.core.shareddomain.Outcome
import net.fendevik.core.shareddomain.exceptions.ApiError
import net.fendevik.core.shareddomain.exceptions.DomainError
import net.fendevik.orderdetail.presentation.states.DeleteFromFavouriteState

internal class DeleteFavouriteCollector(
    private val model: OrderDetailsViewModel
) : FlowCollector<Outcome<*>> {
    override suspend fun emit(value: Outcome<*>) = handleResult(value)

    private fun handleResult(value: Outcome<*>) {
        model.apply {
            when (value) {
                is Outcome.Success -> {
                    // This is the same field FavouriteOrderCollector fills from its Success
                    // payload, so a successful delete overwrites that value with false.
                    logOrderSentAfterOrder.value = false
                    // The payload must be a Boolean and becomes isSuccessful, so a false payload
                    // still arrives through the Success branch.
                    logTipOptionSelected.value =
                        DeleteFromFavouriteState(isSuccessful = value.data as Boolean)
                }
                is Outcome.Failure -> value.error.handleResult(
                    { showDeleteFavouriteResult(value) }
                ) { showDeleteFavouriteError(it) }
                is Outcome.Empty -> {
                    logTipOptionSelected.value = DeleteFromFavouriteState(isLoading = true)
                }
            }
        }
    }

    private fun showDeleteFavouriteError(networkError: ApiError.NetWorkError) {
        model.logTipOptionSelected.value = DeleteFromFavouriteState(
            error = networkError
        )
    }

    // Takes the not-found entry from the failure's own error map
    private fun showDeleteFavouriteResult(value: Outcome<*>) {
        model.logTipOptionSelected.value = DeleteFromFavouriteState(
            error = (value as Outcome.Failure).error.errorBody.errors[DomainError.NotFound] as ApiError?
        )
    }
}
