/*
 * Turns each Outcome emitted by the eligibility flow into a fresh IsUserEligibleToGameState and
 * writes it to the view model's eligibilityMutableState. Empty means loading, Success carries the
 * data, and Failure goes through the shared handleResult to either a coded-error lookup or a
 * network error. Every emission replaces the whole state object, so a later Success or error drops
 * the earlier loading flag.
 */
package net.fendevik.nationalday.presentation

import kotlinx.coroutines.flow.FlowCollector
import net.fendevik.core.shareddata.remote.handleResult
import net.fendevik.core.shareddomain.Outcome
import net.fendevik.core.shareddomain.exceptions.ApiError
import net.fendevik.core.shareddomain.exceptions.DomainError
import net.fendevik.nationalday.domain.model.IsUserEligible
import net.fendevik.nationalday.presentation.states.IsUserEligibleToGameState

class EligibilityCollector(private val model : NationalDayGameViewModel) : FlowCollector<Outcome<IsUserEligible>> {
    override suspend fun emit(value: Outcome<IsUserEligible>) {
        model.run { value.handleResult() }
    }

    private fun Outcome<IsUserEligible>.handleResult() {
        when (this) {
            is Outcome.Empty -> {
                model.eligibilityMutableState.value = IsUserEligibleToGameState(isLoading = true)
            }

            is Outcome.Success -> {
                model.eligibilityMutableState.value =
                    IsUserEligibleToGameState(isUserEligible = this.data)
            }

            is Outcome.Failure -> {
                // The onHttpError branch receives an ApiError.NetWorkError. The other branch reads
                // the coded error instead.
                handleResult(
                    error,
                    onDomainError = { handleEligibilityErrorCode() },
                    onHttpError = ::handleEligibilityError
                )
            }
        }
    }

    /**
     * This is called only from the Failure branch, so the cast holds. The error becomes whatever
     * errors yields for DomainError.NotFound, cast to a nullable ApiError, so a null lookup leaves
     * the state with no error. An entry that is not an ApiError would throw on the cast.
     */
    private fun Outcome<IsUserEligible>.handleEligibilityErrorCode() {
        model.eligibilityMutableState.value =
            IsUserEligibleToGameState(error = (this as Outcome.Failure).error.createException().errors[DomainError.NotFound] as ApiError?)
    }

    private fun handleEligibilityError(apiError: ApiError.NetWorkError) {
        model.eligibilityMutableState.value = IsUserEligibleToGameState(error = apiError)
    }

}
