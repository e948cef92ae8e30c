/*
 * Turns the user-eligibility check outcome into an IsUserEligibleToGameState on the view model's
 * isUserEligibleToGameUseCase holder. Success wraps the IsUserEligible payload, and Empty shows
 * loading. Failure is split by the shared error handler into a general branch, which pulls the
 * NotFound entry from the failure's error body, and a network branch, which stores the
 * NetWorkError.
 */
package net.fendevik.orderdetail.presentation

import kotlinx.coroutines.flow.FlowCollector
import net.fendevik.core.shareddata.remote.handleResult
import net.fendevik.core.shareddomain.Outcome
import net.fendevik.core.shareddomain.exceptions.ApiError
import net.fendevik.core.shareddomain.exceptions.DomainError
import net.fendevik.nationalday.domain.model.IsUserEligible
import net.fendevik.nationalday.presentation.states.IsUserEligibleToGameState

internal class EligibilityCheckCollector(
    private val model: OrderDetailsViewModel
) : FlowCollector<Outcome<*>> {
    override suspend fun emit(value: Outcome<*>) = handleResult(value)

    private fun handleResult(value: Outcome<*>) {
        // apply gives the branches direct access to the view model's fields; the Failure branch
        // passes the handler two lambdas, with the trailing one taking network errors.
        model.apply {
            when (value) {
                is Outcome.Success<*> -> {
                    // The payload is cast to IsUserEligible; another type throws
                    // ClassCastException during collection.
                    isUserEligibleToGameUseCase.value =
                        IsUserEligibleToGameState(isUserEligible = (value.data as IsUserEligible))
                }
                is Outcome.Failure -> value.error.handleResult(
                    { showEligibilityResult(value) }
                ) { showEligibilityError(it) }
                is Outcome.Empty -> {
                    isUserEligibleToGameUseCase.value = IsUserEligibleToGameState(isLoading = true)
                }
            }
        }
    }

    private fun showEligibilityError(networkError: ApiError.NetWorkError) {
        model.isUserEligibleToGameUseCase.value = IsUserEligibleToGameState(
            error = networkError
        )
    }

    // Takes the not-found entry from the failure's own error map
    private fun showEligibilityResult(value: Outcome<*>) {
        model.isUserEligibleToGameUseCase.value = IsUserEligibleToGameState(
            error = (value as Outcome.Failure).error.errorBody.errors[DomainError.NotFound] as ApiError?
        )
    }
}
