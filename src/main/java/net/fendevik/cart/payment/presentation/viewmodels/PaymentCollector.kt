/*
 * Maps the pay-and-place-order flow onto _placeOrderState. Empty sets loading, and Success stores
 * the order response. Failure is handed to the shared handleResult helper with a domain-error
 * callback and a network-error callback. Unlike the cart collectors, it records no request when a
 * call fails, and each write replaces the whole PlaceOrderState.
 */
package net.fendevik.cart.payment.presentation.viewmodels

import kotlinx.coroutines.flow.FlowCollector
import net.fendevik.cart.payment.domain.model.PayAndPlaceOrderResponse
import net.fendevik.cart.payment.presentation.states.PlaceOrderState
import net.fendevik.core.shareddata.remote.handleResult
import net.fendevik.core.shareddomain.BaseErrorResponse
import net.fendevik.core.shareddomain.Outcome
import net.fendevik.core.shareddomain.exceptions.ApiError
import net.fendevik.core.shareddomain.exceptions.DomainError

/**
 * Each outcome writes a new PlaceOrderState and also drives the user's blocked flag.
 */
class PaymentCollector(
    private val viewModel: CheckoutViewModel
) : FlowCollector<Outcome<PayAndPlaceOrderResponse>> {

    override suspend fun emit(value: Outcome<PayAndPlaceOrderResponse>) {
        handleResult(value)
    }

    private suspend fun handleResult(value: Outcome<PayAndPlaceOrderResponse>) {
        when (value) {
            is Outcome.Empty -> {
                viewModel._placeOrderState.value =
                    PlaceOrderState(
                        isLoading = true
                    )
            }

            is Outcome.Success -> {
                // The blocked flag is cleared before the success state is published.
                viewModel.setIsUserBlockedUserPropertyUseCase.trackBlockedStatus(false)
                viewModel._placeOrderState.value =
                    PlaceOrderState(
                        payAndPlaceOrderResponse = value.data
                    )
            }

            is Outcome.Failure -> {
                val error = value.error
                // Because of its extra arguments, this call resolves to the imported handleResult,
                // not to the private overload.
                handleResult(
                    error,
                    onDomainError = { onSuccess(error, it) },
                    onHttpError = { onFailure(it) }
                )
            }
        }
    }

    private fun onSuccess(error: BaseErrorResponse, map: Map<*, *>) {
        // Domain errors leave the blocked flag as it was. Only the NotFound entry becomes
        // payAndPlaceOrderError, and that error is null when the entry is absent.
        viewModel._placeOrderState.value =
            PlaceOrderState(
                payAndPlaceOrderError = error.createException().errors[DomainError.NotFound] as ApiError?
            )
    }

    private fun onFailure(error: ApiError.NetWorkError) {
        // Only HTTP 403 marks the user blocked. A 500, for example, publishes the error without
        // touching the flag, so a flag set earlier stays set until a later Success clears it.
        if (error.httpCode == 403) {
            viewModel.setIsUserBlockedUserPropertyUseCase.trackBlockedStatus(true)
        }
        viewModel._placeOrderState.value =
            PlaceOrderState(
                payAndPlaceOrderError = error
            )
    }
}
