/*
 * Maps each Outcome of placing an order with an UmcPlaceOrderRequest onto the checkout view
 * model's place-order state. A private handler builds a new state per emission: loading for Empty,
 * the response for Success, and an error for Failure. Success also stores the request on the view
 * model and clears the blocked-user property. A Failure with HTTP 403 marks the user as blocked
 * before the error is shown.
 */
package net.fendevik.cart.payment.presentation.viewmodels

import kotlinx.coroutines.flow.FlowCollector
import net.fendevik.cart.payment.data.remote.model.request.UmcPlaceOrderRequest
import net.fendevik.cart.payment.domain.model.PlaceOrderResponse
import net.fendevik.cart.payment.presentation.states.PlaceOrderState
import net.fendevik.core.shareddata.remote.handleResult
import net.fendevik.core.shareddomain.BaseErrorResponse
import net.fendevik.core.shareddomain.Outcome
import net.fendevik.core.shareddomain.exceptions.DomainError

/**
 * Collects the outcome of placing an order with an [UmcPlaceOrderRequest] into the checkout state
 * and runs the post-order step on success.
 */
internal class UmcPlaceOrderCollector(
    private val model: CheckoutViewModel,
    private val request: UmcPlaceOrderRequest,
) : FlowCollector<Outcome<PlaceOrderResponse>> {
    override suspend fun emit(value: Outcome<PlaceOrderResponse>) = handleUmcPlaceOrderResult(model,request, value)
}

private suspend fun handleUmcPlaceOrderResult(
    model: CheckoutViewModel,
    request: UmcPlaceOrderRequest,
    result: Outcome<PlaceOrderResponse>
) {
    // The when covers Empty, Success and Failure, and each branch replaces the whole state rather
    // than editing fields of the previous one.
    when (result) {
        is Outcome.Empty -> model._placeOrderState.value = PlaceOrderState(isLoading = true)
        is Outcome.Success -> {
            model.setIsUserBlockedUserPropertyUseCase.trackBlockedStatus(false)
            model._placeOrderState.value = PlaceOrderState(placeOrderResponse = result.data)
            model.setPlaceOrderRequest(request)
        }

        is Outcome.Failure -> result.error.handleResult({ handleOpenDialog(model, result.error) }) { error ->
            // HTTP 403 Forbidden
            if (error.httpCode == 403) model.setIsUserBlockedUserPropertyUseCase.trackBlockedStatus(true)
            // The error state is set even after a 403, so the screen still receives the failure.
            model._placeOrderState.value = PlaceOrderState(error = error)
        }
    }
}

private fun handleOpenDialog(model: CheckoutViewModel, error: BaseErrorResponse) {
    // Any error whose built exception has no NotFound entry yields whatever that lookup returns
    // for a missing key.
    model._placeOrderState.value = PlaceOrderState(error = error.createException().errors[DomainError.NotFound])
}
