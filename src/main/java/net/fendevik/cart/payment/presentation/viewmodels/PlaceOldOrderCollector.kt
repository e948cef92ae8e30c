/*
 * Maps each Outcome emitted while an order is placed with a PlaceOrderRequest onto the checkout
 * view model's place-order state. The collector only forwards to a handler in this file, which
 * turns Empty into loading, Success into the response plus a stored request, and Failure into an
 * error state. The handler also updates the user's blocked-status property: it is cleared on
 * success and set when a failure carries HTTP 403.
 */
package net.fendevik.cart.payment.presentation.viewmodels

import kotlinx.coroutines.flow.FlowCollector
import net.fendevik.cart.payment.data.remote.model.request.PlaceOrderRequest
import net.fendevik.cart.payment.domain.model.PlaceOrderResponse
import net.fendevik.cart.payment.presentation.states.PlaceOrderState
import net.fendevik.core.shareddata.remote.handleResult
import net.fendevik.core.shareddomain.BaseErrorResponse
import net.fendevik.core.shareddomain.Outcome
import net.fendevik.core.shareddomain.exceptions.DomainError

/**
 * Collects the outcome of placing an order with a [PlaceOrderRequest] into the checkout state
 * and runs the post-order step on success.
 */
internal class PlaceOldOrderCollector(
    private val model: CheckoutViewModel,
    private val request: PlaceOrderRequest,
) : FlowCollector<Outcome<PlaceOrderResponse>> {
    override suspend fun emit(value: Outcome<PlaceOrderResponse>) = handleOldPlaceOrderResult(model,request, value)
}

private suspend fun handleOldPlaceOrderResult(
    model: CheckoutViewModel,
    request: PlaceOrderRequest,
    result: Outcome<PlaceOrderResponse>
) {
    // Every branch assigns a brand-new PlaceOrderState, so the loading flag, response or error
    // from an earlier emission never carries over into the next one.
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
            model._placeOrderState.value = PlaceOrderState(error = error)
        }
    }
}

/**
 * The error shown is whatever the exception built from the response holds under
 * DomainError.NotFound.
 */
private fun handleOpenDialog(model: CheckoutViewModel, error: BaseErrorResponse) {
    model._placeOrderState.value = PlaceOrderState(error = error.createException().errors[DomainError.NotFound])
}
