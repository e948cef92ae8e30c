/*
 * Turns a Shake Win eligibility outcome into an IsEligibleToPlayShakeWinState on the view model's
 * logTipOptionPaid holder. Success keeps only the isEligibleToPlay flag from the response, and
 * Empty shows loading. Failure is divided by the shared error handler between a general branch
 * reading the failure's own error map and a network branch storing the NetWorkError.
 */
package net.fendevik.orderdetail.presentation

import kotlinx.coroutines.flow.FlowCollector
import net.fendevik.core.shareddata.remote.handleResult
import net.fendevik.core.shareddomain.Outcome
import net.fendevik.core.shareddomain.exceptions.ApiError
import net.fendevik.core.shareddomain.exceptions.DomainError
import net.fendevik.shakewin.domain.model.IsEligibleToPlayShakeWinResponse
import net.fendevik.shakewin.presentation.states.IsEligibleToPlayShakeWinState

internal class ShakeWinEligibilityCollector(
    private val model: OrderDetailsViewModel
) : FlowCollector<Outcome<*>> {
    override suspend fun emit(value: Outcome<*>) = handleResult(value)

    private fun handleResult(value: Outcome<*>) {
        model.apply {
            when (value) {
                is Outcome.Success<*> -> {
                    // Only isEligibleToPlay is copied from IsEligibleToPlayShakeWinResponse, so
                    // any other response fields are dropped here.
                    logTipOptionPaid.value =
                        IsEligibleToPlayShakeWinState(isEligible = (value.data as IsEligibleToPlayShakeWinResponse).isEligibleToPlay)
                }
                is Outcome.Failure -> value.error.handleResult(
                    { showShakeWinResult(value) }
                ) { showShakeWinError(it) }
                is Outcome.Empty -> {
                    logTipOptionPaid.value = IsEligibleToPlayShakeWinState(isLoading = true)
                }
            }
        }
    }

    /**
     * Keeps the NetWorkError object itself, not its message, so the state observer decides how to
     * present it.
     */
    private fun showShakeWinError(networkError: ApiError.NetWorkError) {
        model.logTipOptionPaid.value = IsEligibleToPlayShakeWinState(
            error = networkError
        )
    }

    // Takes the not-found entry from the failure's own error map
    private fun showShakeWinResult(value: Outcome<*>) {
        model.logTipOptionPaid.value = IsEligibleToPlayShakeWinState(
            error = (value as Outcome.Failure).error.errorBody.errors[DomainError.NotFound] as ApiError?
        )
    }
}
