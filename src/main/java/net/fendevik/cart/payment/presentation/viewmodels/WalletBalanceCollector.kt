/*
 * Turns each Outcome of a wallet-balance flow into a new UserWalletState on the view model. Empty
 * sets loading, and Success stores the CartPaymentDetails as useBalance. Failure goes to the
 * shared handleResult helper, which is given one callback for domain errors and one for network
 * errors. No request is recorded, and each write replaces the whole state.
 */
package net.fendevik.cart.payment.presentation.viewmodels

import kotlinx.coroutines.flow.FlowCollector
import net.fendevik.cart.payment.domain.model.CartPaymentDetails
import net.fendevik.cart.payment.presentation.states.UserWalletState
import net.fendevik.core.shareddata.remote.handleResult
import net.fendevik.core.shareddomain.BaseErrorResponse
import net.fendevik.core.shareddomain.Outcome
import net.fendevik.core.shareddomain.exceptions.ApiError
import net.fendevik.core.shareddomain.exceptions.DomainError

class WalletBalanceCollector(private val viewModel: CheckoutViewModel) :
    FlowCollector<Outcome<CartPaymentDetails>> {
    override suspend fun emit(value: Outcome<CartPaymentDetails>) {
        handleResult(value)
    }

    private suspend fun handleResult(value: Outcome<CartPaymentDetails>) {
        when (value) {
            is Outcome.Empty -> {
                viewModel._userWalletState.value =
                    UserWalletState(
                        isLoading = true
                    )
            }

            is Outcome.Success -> {
                viewModel._userWalletState.value =
                    UserWalletState(
                        useBalance = value.data
                    )
            }

            is Outcome.Failure -> {
                val error = value.error
                // The extra arguments make this call resolve to the imported handleResult, not to
                // this private overload.
                handleResult(
                    error,
                    onDomainError = { onSuccess(error, it) },
                    onHttpError = { onFailure(it) }
                )
            }
        }
    }

    private fun onSuccess(error: BaseErrorResponse, map: Map<*, *>) {
        // The NotFound entry is cast with as ApiError?. An absent entry gives a null error, and
        // any other type throws ClassCastException.
        viewModel._userWalletState.value =
            UserWalletState(
                error = error.createException().errors[DomainError.NotFound] as ApiError?
            )
    }

    private fun onFailure(error: ApiError.NetWorkError) {
        viewModel._userWalletState.value =
            UserWalletState(
                error = error
            )
    }
}
