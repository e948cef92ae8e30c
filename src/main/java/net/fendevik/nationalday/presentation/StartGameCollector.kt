/*
 * Writes the start-game flow's outcomes into NationalDayGameViewModel.startGameMutableState, one
 * new StartGameState per emission. Empty marks loading, and Success stores the response, which may
 * itself be null because the flow's type is StartGame?. Failure is split by the shared
 * handleResult into either a coded-error lookup under DomainError.NotFound or a stored network
 * error.
 */
package net.fendevik.nationalday.presentation

import kotlinx.coroutines.flow.FlowCollector
import net.fendevik.core.shareddata.remote.handleResult
import net.fendevik.core.shareddomain.Outcome
import net.fendevik.core.shareddomain.exceptions.ApiError
import net.fendevik.core.shareddomain.exceptions.DomainError
import net.fendevik.nationalday.domain.model.StartGame
import net.fendevik.nationalday.presentation.states.StartGameState

class StartGameCollector(private val model: NationalDayGameViewModel) : FlowCollector<Outcome<StartGame?>>{
    override suspend fun emit(value: Outcome<StartGame?>) {
        model.run { value.handleResult() }
    }
    private fun Outcome<StartGame?>.handleResult() {
        when (this) {
            is Outcome.Empty -> {
                model.startGameMutableState.value = StartGameState(isLoading = true)
            }

            is Outcome.Success -> {
                // this.data may be null here, and it is passed on unchanged as userCardsResponse.
                model.startGameMutableState.value =
                    StartGameState(userCardsResponse = this.data)
            }

            is Outcome.Failure -> {
                handleResult(
                    error,
                    onDomainError = { handleStartErrorCode() },
                    onHttpError = ::handleStartError
                )
            }
        }
    }

    /**
     * The cast cannot fail here because the Failure branch is the only caller.
     */
    private fun Outcome<StartGame?>.handleStartErrorCode() {
        model.startGameMutableState.value =
            StartGameState(error = (this as Outcome.Failure).error.createException().errors[DomainError.NotFound] as ApiError?)
    }

    private fun handleStartError(apiError: ApiError.NetWorkError) {
        model.startGameMutableState.value = StartGameState(error = apiError)
    }


}
