/*
 * Converts each Outcome of a payment-providers flow into a new ProvidersState on the view model.
 * Empty sets loading, and Success stores the providers list. Failure goes through the shared
 * handleResult helper, which is given a callback for domain errors and one for network errors. No
 * request is recorded on failure, and every write replaces the whole state.
 */
package net.fendevik.cart.payment.presentation.viewmodels

import kotlinx.coroutines.flow.FlowCollector
import net.fendevik.cart.payment.domain.model.ProvidersList
import net.fendevik.cart.payment.presentation.states.ProvidersState
import net.fendevik.core.shareddata.remote.handleResult
import net.fendevik.core.shareddomain.BaseErrorResponse
import net.fendevik.core.shareddomain.Outcome
import net.fendevik.core.shareddomain.exceptions.ApiError
import net.fendevik.core.shareddomain.exceptions.DomainError

class ProvidersCollector(
    private val viewModel: CheckoutViewModel
) : FlowCollector<Outcome<ProvidersList>> {

    override suspend fun emit(value: Outcome<ProvidersList>) {
        handleResult(value)
    }

    private suspend fun handleResult(value: Outcome<ProvidersList>) {
        when (value) {
            is Outcome.Empty -> {
                viewModel._providersState.value =
                    ProvidersState(
                        isLoading = true
                    )
            }

            is Outcome.Success -> {
                viewModel._providersState.value =
                    ProvidersState(
                        providers = value.data
                    )
            }

            is Outcome.Failure -> {
                val error = value.error
                // The extra arguments route this call to the imported handleResult, not to the
                // one-argument private method.
                handleResult(
                    error,
                    onDomainError = { onSuccess(error, it) },
                    onHttpError = { onFailure(it) }
                )
            }
        }
    }

    private fun onSuccess(error: BaseErrorResponse, map: Map<*, *>) {
        // Only the NotFound entry of the rebuilt exception is kept. A missing entry leaves error
        // null, and a non-ApiError value throws at the cast.
        viewModel._providersState.value =
            ProvidersState(
                error = error.createException().errors[DomainError.NotFound] as ApiError?
            )
    }

    private fun onFailure(error: ApiError.NetWorkError) {
        viewModel._providersState.value =
            ProvidersState(
                error = error
            )
    }
}
