/*
 * Applies each Outcome of a cart-summary refresh flow to _cartSummaryState, the same field that
 * the other cart collectors write. When several collectors run, whichever emits last decides the
 * state. Empty shows loading, Success holds the summary, and Failure stores the request before the
 * shared handleResult helper chooses the domain or network callback. Each write is a new
 * CartSummaryState, so no earlier field survives.
 */
package net.fendevik.cart.payment.presentation.viewmodels

import kotlinx.coroutines.flow.FlowCollector
import net.fendevik.cart.payment.data.remote.model.request.CartSummaryRequest
import net.fendevik.cart.payment.domain.model.CartSummaryResponse
import net.fendevik.cart.payment.presentation.states.CartSummaryState
import net.fendevik.core.shareddata.remote.handleResult
import net.fendevik.core.shareddomain.BaseErrorResponse
import net.fendevik.core.shareddomain.Outcome
import net.fendevik.core.shareddomain.exceptions.ApiError
import net.fendevik.core.shareddomain.exceptions.DomainError

class CartSummaryRefreshCollector(
    private val viewModel: CheckoutViewModel,
    private val request: CartSummaryRequest
) : FlowCollector<Outcome<CartSummaryResponse>> {

    override suspend fun emit(value: Outcome<CartSummaryResponse>) {
        handleResult(value)
    }

    private suspend fun handleResult(value: Outcome<CartSummaryResponse>) {
        when (value) {
            is Outcome.Empty -> {
                viewModel._cartSummaryState.value =
                    CartSummaryState(
                        isLoading = true
                    )
            }

            is Outcome.Success -> {
                viewModel._cartSummaryState.value =
                    CartSummaryState(
                        cartSummaryResponse = value.data
                    )
            }

            is Outcome.Failure -> {
                // This writes the same cartSummaryRequest slot as CartSummaryCollector, so the
                // most recent failing request of either kind is the one that stays.
                viewModel._cartSummaryRequest.value.cartSummaryRequest = request
                val error = value.error
                // With its extra arguments, this call goes to the imported handleResult rather
                // than recursing into this method.
                handleResult(
                    error,
                    onDomainError = { onSuccess(error, it) },
                    onHttpError = { onFailure(it) }
                )
            }
        }
    }

    private fun onSuccess(error: BaseErrorResponse, map: Map<*, *>) {
        // The state's error is the NotFound entry cast with as ApiError?. An absent entry yields
        // null, and any other type throws ClassCastException.
        viewModel._cartSummaryState.value =
            CartSummaryState(
                error = error.createException().errors[DomainError.NotFound] as ApiError?
            )
    }

    private fun onFailure(error: ApiError.NetWorkError) {
        viewModel._cartSummaryState.value =
            CartSummaryState(
                error = error
            )
    }
}
