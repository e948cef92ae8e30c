/*
 * Applies each Outcome of a refresh flow built from an UmcCartSummaryRequest to _cartSummaryState,
 * which the other cart collectors also write. The last collector to emit therefore sets the state.
 * Empty shows loading, and Success holds the summary. Failure stores the request, then the shared
 * handleResult helper picks the domain-error or network-error callback. Every write is a fresh
 * state.
 */
package net.fendevik.cart.payment.presentation.viewmodels

import kotlinx.coroutines.flow.FlowCollector
import net.fendevik.cart.payment.data.remote.model.request.UmcCartSummaryRequest
import net.fendevik.cart.payment.domain.model.CartSummaryResponse
import net.fendevik.cart.payment.presentation.states.CartSummaryState
import net.fendevik.core.shareddata.remote.handleResult
import net.fendevik.core.shareddomain.BaseErrorResponse
import net.fendevik.core.shareddomain.Outcome
import net.fendevik.core.shareddomain.exceptions.ApiError
import net.fendevik.core.shareddomain.exceptions.DomainError

class UmcCartSummaryRefreshCollector(
    private val viewModel: CheckoutViewModel,
    private val request: UmcCartSummaryRequest,
) : FlowCollector<Outcome<CartSummaryResponse>> {

    override suspend fun emit(value: Outcome<CartSummaryResponse>) {
        handleResult(value)
    }

    private suspend fun handleResult(value: Outcome<CartSummaryResponse>) {
        when (value) {
            is Outcome.Empty -> {
                viewModel._cartSummaryState.value =
                    CartSummaryState(
                        isLoading = true,
                    )
            }

            is Outcome.Success -> {
                viewModel._cartSummaryState.value =
                    CartSummaryState(
                        cartSummaryResponse = value.data,
                    )
            }

            is Outcome.Failure -> {
                // This writes the same umcCartSummaryRequest slot as UmcCartSummaryCollector, so
                // the latest failing request of either flow is the one kept.
                viewModel._cartSummaryRequest.value.umcCartSummaryRequest = request
                val error = value.error
                // Because of its extra arguments, this call resolves to the imported handleResult
                // and does not recurse.
                handleResult(
                    error,
                    onDomainError = { onSuccess(error, it) },
                    onHttpError = { onFailure(it) },
                )
            }
        }
    }

    private fun onSuccess(error: BaseErrorResponse, map: Map<*, *>) {
        // Only the NotFound entry survives as the error. A missing entry yields null.
        viewModel._cartSummaryState.value =
            CartSummaryState(
                error = error.createException().errors[DomainError.NotFound] as ApiError?,
            )
    }

    private fun onFailure(error: ApiError.NetWorkError) {
        viewModel._cartSummaryState.value =
            CartSummaryState(
                error = error,
            )
    }
}
