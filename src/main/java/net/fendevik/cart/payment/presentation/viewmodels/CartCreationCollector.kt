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

/**
 * This maps cart-creation outcomes onto the same cartSummaryState the summary collectors use. Each
 * emission replaces the state entirely.
 */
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
                viewModel.cartSummaryState.setValue(
                    CartSummaryState(
                        loading = true
                    )
                )
            }

            is Outcome.Success -> {
                viewModel.cartSummaryState.setValue(
                    CartSummaryState(
                        cartSummary = value.data
                    )
                )
            }

            is Outcome.Failure -> {
                // The creation request is recorded on failure before the error is published, so
                // the view model holds it when the error shows.
                viewModel.generalCartSummaryRequest.value.setCreateCartRequest(request)
                val error = value.error
                // These arguments resolve to the imported helper, so this is not recursion into
                // this method.
                handleResult(
                    error,
                    onSuccessCallBack = { onSuccess(error, it) },
                    onErrorCallBack = { onFailure(it) }
                )
            }
        }
    }

    /**
     * The error is null when errors holds no NotFound entry.
     */
    private fun onSuccess(error: BaseErrorResponse, map: Map<*, *>) {
        viewModel.cartSummaryState.setValue(
            CartSummaryState(
                error = error.createException().errors[DomainError.NotFound] as ApiError?
            )
        )
    }

    private fun onFailure(error: ApiError.NetWorkError) {
        viewModel.cartSummaryState.setValue(
            CartSummaryState(
                error = error
            )
        )
    }
}
