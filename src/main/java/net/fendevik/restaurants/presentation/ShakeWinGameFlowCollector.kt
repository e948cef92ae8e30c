/*
 * Turns each Outcome of a shake-and-win play request into a PlayShakeWinGameState in
 * shakeWinStateField, replacing the previous value; emit forwards to handleShakeWinGameState.
 */
package net.fendevik.restaurants.presentation

import kotlinx.coroutines.flow.FlowCollector
import net.fendevik.core.shareddata.remote.handleResult
import net.fendevik.core.shareddomain.BaseErrorResponse
import net.fendevik.core.shareddomain.Outcome
import net.fendevik.core.shareddomain.exceptions.ApiError
import net.fendevik.core.shareddomain.exceptions.DomainError
import net.fendevik.shakewin.domain.model.PlayShakeWinGameReward
import net.fendevik.shakewin.presentation.states.PlayShakeWinGameState

class ShakeWinGameFlowCollector(
    private val viewModel: HomeViewModel,
) : FlowCollector<Outcome<*>> {

    override suspend fun emit(value: Outcome<*>) {
        handleShakeWinGameState(value)
    }

    suspend fun handleShakeWinGameState(value: Outcome<*>) {
        // Failure passes the error to handleResult; its not-found callback ignores the argument it
        // receives and instead calls createException on the same error, storing that exception's
        // NotFound entry, which the nullable cast allows to be null.
        when (value) {
            is Outcome.Empty -> {
                viewModel.shakeWinStateField.value = PlayShakeWinGameState(isEmpty = true)
            }

            is Outcome.Success -> {
                // Data that is not a PlayShakeWinGameReward throws ClassCastException here.
                viewModel.shakeWinStateField.value =
                    PlayShakeWinGameState(data = (value.data as PlayShakeWinGameReward))
            }

            is Outcome.Failure -> (value.error as BaseErrorResponse).handleResult(
                onNotFoundError = { _ ->
                    viewModel.shakeWinStateField.value = PlayShakeWinGameState(
                        error = value.error.createException().subErrorTypes[DomainError.NotFound] as ApiError?
                    )
                },
                onOtherErrors = { error ->
                    viewModel.shakeWinStateField.value = PlayShakeWinGameState(error = error)
                }
            )
        }
    }
}
