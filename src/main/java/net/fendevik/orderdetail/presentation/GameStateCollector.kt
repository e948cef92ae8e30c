/*
 * Turns each Outcome that a flow emits into a StartGameState written to the view model's
 * logZibdaAnimationClickedEvent, so each emission replaces the previous state. emit forwards to
 * handleResult. Empty becomes a loading state, and Success becomes the StartGame it carries.
 * Failure goes to the shared handleResult helper, which reports either through the mapped-error
 * callback or the network-error callback.
 */
package net.fendevik.orderdetail.presentation

import kotlinx.coroutines.flow.FlowCollector
import net.fendevik.core.shareddata.remote.handleResult
import net.fendevik.core.shareddomain.Outcome
import net.fendevik.core.shareddomain.exceptions.ApiError
import net.fendevik.core.shareddomain.exceptions.DomainError
import net.fendevik.nationalday.domain.model.StartGame
import net.fendevik.nationalday.presentation.states.StartGameState

class GameStateCollector(private val model:OrderDetailsViewModel) : FlowCollector<Outcome> {
    override suspend fun emit(value: Outcome) {
        handleResult(value)
    }
    
    suspend fun handleResult(result: Outcome) {
        when (result) {
            is Outcome.Failure -> {
                handleResult(
                    result.error,
                    onMappedError = { mapper -> model.setMappedError(result,mapper) },
                    onError = { ex -> model.setError(ex) }
                )
            }
            
            is Outcome.Success<*> -> {
                // The payload is cast to StartGame, so a Success carrying any other type throws
                // ClassCastException here.
                model.logZibdaAnimationClickedEvent.value =
                    StartGameState(startGame = result.data as StartGame)
            }
            Outcome.Empty -> {
                model.logZibdaAnimationClickedEvent.value = StartGameState(isLoading = true)
            }
        }
    }
    
    // The state takes the not-found error from the failure itself, even when it is absent.
    private fun OrderDetailsViewModel.setMappedError(
        result: Outcome.Failure,
        mapper: Map<DomainError, ApiError>?

    ) {
        logZibdaAnimationClickedEvent.value =
            StartGameState(apiError = result.error.createException().errors[DomainError.NotFound])
    }
    
    /**
     * Network errors go into the state as they are, with no DomainError lookup.
     */
    private fun OrderDetailsViewModel.setError(exception: ApiError.NetWorkError) {
        logZibdaAnimationClickedEvent.value = StartGameState(apiError = exception)
    }
}
