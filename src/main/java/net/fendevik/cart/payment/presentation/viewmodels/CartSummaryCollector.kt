/*
 * Turns each Outcome of a cart-summary flow into a fresh CartSummaryState on the view model's
 * _cartSummaryState. Empty sets loading, and Success stores the summary. Failure records the
 * request, then lets the shared handleResult helper pick the domain-error or network-error
 * callback. Because every branch constructs a new state from named arguments only, a Success
 * followed by Empty leaves a state that was built only with isLoading = true.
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

class CartSummaryCollector(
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
                // The request is saved to the cartSummaryRequest slot only when the call fails,
                // and before either error callback writes state.
                viewModel._cartSummaryRequest.value.cartSummaryRequest = request
                val error = value.error
                // Three arguments select the imported handleResult, not the private overload with
                // the same name.
                handleResult(
                    error,
                    onDomainError = { onSuccess(error, it) },
                    onHttpError = { onFailure(it) }
                )
            }
        }
    }

    private fun onSuccess(error: BaseErrorResponse, map: Map<*, *>) {
        // The error body is rebuilt as an exception and only its NotFound entry is kept. When
        // there is no such entry, the state's error is null.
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
