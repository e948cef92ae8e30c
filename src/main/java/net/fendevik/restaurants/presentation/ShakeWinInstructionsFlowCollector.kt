/*
 * Turns each Outcome of a shake-and-win instructions request into a ShakeWinInstructionsState
 * written to the view model's shakeWinGameState, replacing the prior value; emit forwards to
 * handleInstructionsState.
 */
package net.fendevik.restaurants.presentation

import kotlinx.coroutines.flow.FlowCollector
import net.fendevik.core.shareddata.remote.handleResult
import net.fendevik.core.shareddomain.BaseErrorResponse
import net.fendevik.core.shareddomain.Outcome
import net.fendevik.core.shareddomain.exceptions.ApiError
import net.fendevik.core.shareddomain.exceptions.DomainError
import net.fendevik.shakewin.domain.model.ShakeWinInstructionResponse
import net.fendevik.shakewin.presentation.states.ShakeWinInstructionsState

class ShakeWinInstructionsFlowCollector(
    private val viewModel: HomeViewModel
) : FlowCollector<Outcome<*>> {

    override suspend fun emit(value: Outcome<*>) {
        handleInstructionsState(value)
    }

    suspend fun handleInstructionsState(value: Outcome<*>) {
        // Failure passes the error to handleResult; its not-found callback ignores the argument it
        // receives and instead calls createException on the same error, storing that exception's
        // NotFound entry, which the nullable cast allows to be null.
        when (value) {
            is Outcome.Empty -> {
                viewModel.shakeWinGameState.value = ShakeWinInstructionsState(isEmpty = true)
            }

            is Outcome.Success -> {
                // Data that is not a ShakeWinInstructionResponse throws ClassCastException here.
                viewModel.shakeWinGameState.value =
                    ShakeWinInstructionsState(data = (value.data as ShakeWinInstructionResponse))
            }

            is Outcome.Failure -> (value.error as BaseErrorResponse).handleResult(
                onNotFoundError = { _ ->
                    viewModel.shakeWinGameState.value = ShakeWinInstructionsState(
                        error = value.error.createException().subErrorTypes[DomainError.NotFound] as ApiError?
                    )
                },
                onOtherErrors = { error ->
                    viewModel.shakeWinGameState.value = ShakeWinInstructionsState(error = error)
                }
            )
        }
    }
}
