/*
 * Receives a Mada SDK token outcome, publishes it as MadaSdkTokenState on the view model's
 * startGameUseCase holder, and on success hands the raw token string to the onTokenReceived
 * callback. Empty sets loading. Failure is split by the shared error handler into a general branch
 * that reads NotFound from the error map and a network branch that stores the NetWorkError.
 */
package net.fendevik.orderdetail.presentation

import kotlinx.coroutines.flow.FlowCollector
import net.fendevik.core.shareddata.remote.handleResult
import net.fendevik.core.shareddomain.Outcome
import net.fendevik.core.shareddomain.exceptions.ApiError
import net.fendevik.core.shareddomain.exceptions.DomainError
import net.fendevik.orderdetail.domain.model.MadaSdkToken
import net.fendevik.orderdetail.presentation.states.MadaSdkTokenState

internal class MadaSdkTokenCollector(
    private val model: OrderDetailsViewModel,
    private val onTokenReceived: (String) -> (Unit)
) : FlowCollector<Outcome<*>> {
    override suspend fun emit(value: Outcome<*>) {
        handleResult(value)
    }

    private suspend fun handleResult(madaSdkTokenResult: Outcome<*>) {
        when (madaSdkTokenResult) {
            is Outcome.Empty -> model.startGameUseCase.value =
                MadaSdkTokenState(isLoading = true)
            is Outcome.Success<*> -> {
                model.startGameUseCase.value =
                    MadaSdkTokenState(
                        madaSdkTokenResponse = madaSdkTokenResult.data as MadaSdkToken,
                        isLoading = true
                    )

                // The callback runs after the state write and receives only the token field; it is
                // not invoked on loading or failure.
                onTokenReceived.invoke((madaSdkTokenResult.data as MadaSdkToken).token)
            }
            is Outcome.Failure -> madaSdkTokenResult.error.handleResult(
                onGeneralErrorReceived = ::showMadaSdkTokenResult,
                onNetworkDataError = { this.showMadaSdkTokenError(it) }
            )
        }
    }

    private fun showMadaSdkTokenError(networkError: ApiError.NetWorkError) {
        model.startGameUseCase.value = MadaSdkTokenState(
            error = networkError
        )
    }

    /**
     * If the general-error map has no DomainError.NotFound entry, the state's error is null.
     */
    private fun showMadaSdkTokenResult(map: Map<*, *>) {
        model.startGameUseCase.value = MadaSdkTokenState(
            error = map[DomainError.NotFound] as ApiError?
        )
    }
}
