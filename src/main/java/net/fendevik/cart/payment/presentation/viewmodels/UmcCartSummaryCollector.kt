/*
 * Maps each Outcome of a cart-summary flow built from an UmcCartSummaryRequest onto the shared
 * _cartSummaryState. Empty sets loading, and Success stores the summary. On Failure, the request
 * is saved on the request holder, and then the shared handleResult helper chooses the domain or
 * network callback. Each branch builds a new CartSummaryState, so a summary from an earlier
 * emission is not carried over.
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

class UmcCartSummaryCollector(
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
                // This fills the umcCartSummaryRequest slot, not cartSummaryRequest. It happens
                // only on failure and before any error state is written.
                viewModel._cartSummaryRequest.value.umcCartSummaryRequest = request
                val error = value.error
                // The three arguments select the imported handleResult rather than the private
                // overload.
                handleResult(
                    error,
                    onDomainError = { onSuccess(error, it) },
                    onHttpError = { onFailure(it) },
                )
            }
        }
    }

    private fun onSuccess(error: BaseErrorResponse, map: Map<*, *>) {
        // The state's error is the NotFound entry cast with as ApiError?. It is null when there is
        // no such entry, and a value of another type throws ClassCastException.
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
