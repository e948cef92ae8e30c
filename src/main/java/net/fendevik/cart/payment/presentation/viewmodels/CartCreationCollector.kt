/*
 * Maps each Outcome of a cart-creation flow onto the view model's shared _cartSummaryState. Empty
 * means loading, and Success carries the summary. Failure is routed through the shared
 * handleResult helper, with one callback for domain errors and one for network errors. Each write
 * replaces the whole state, so an earlier summary is dropped once loading or an error is set.
 */
package net.fendevik.cart.payment.presentation.viewmodels

import kotlinx.coroutines.flow.FlowCollector
import net.fendevik.cart.payment.data.remote.model.request.CreateCartRequest
import net.fendevik.cart.payment.domain.model.CartSummaryResponse
import net.fendevik.cart.payment.presentation.states.CartSummaryState
import net.fendevik.core.shareddata.remote.handleResult
import net.fendevik.core.shareddomain.BaseErrorResponse
import net.fendevik.core.shareddomain.Outcome
import net.fendevik.core.shareddomain.exceptions.ApiError
import net.fendevik.core.shareddomain.exceptions.DomainError

class CartCreationCollector(
    private val viewModel: CheckoutViewModel,
    private val request: CreateCartRequest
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
                // This runs only on failure and before any error state is written, so the failed
                // request is already on the holder when the error appears.
                viewModel._cartSummaryRequest.value.createCartRequest = request
                val error = value.error
                // The extra arguments make this call resolve to the imported handleResult, not the
                // private one-argument overload above.
                handleResult(
                    error,
                    onDomainError = { onSuccess(error, it) },
                    onHttpError = { onFailure(it) }
                )
            }
        }
    }

    private fun onSuccess(error: BaseErrorResponse, map: Map<*, *>) {
        // Only the NotFound entry becomes the error. A missing entry gives a null error, and a
        // value that is not an ApiError throws ClassCastException at the as cast.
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
