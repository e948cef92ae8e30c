/*
 * Turns each Outcome of the new-API order placement with a PlaceOrderRequestV2 into a replacement
 * PlaceOrderState on the checkout view model. The collector delegates to a private handler, which
 * shows loading for Empty and stores the response and request for Success. On Failure it shows an
 * error, either taken from the NotFound entry of the built exception or passed in by handleResult.
 * A success resets the blocked-user property, and a 403 failure sets it.
 */
package net.fendevik.cart.payment.presentation.viewmodels

import kotlinx.coroutines.flow.FlowCollector
import net.fendevik.cart.payment.data.remote.model.request.PlaceOrderRequestV2
import net.fendevik.cart.payment.domain.model.PlaceOrderResponse
import net.fendevik.cart.payment.presentation.states.PlaceOrderState
import net.fendevik.core.shareddata.remote.handleResult
import net.fendevik.core.shareddomain.BaseErrorResponse
import net.fendevik.core.shareddomain.Outcome
import net.fendevik.core.shareddomain.exceptions.DomainError

/**
 * Collects the outcome of placing an order through the new APIs with a [PlaceOrderRequestV2]
 * into the checkout state and runs the post-order step on success.
 */
internal class PostPlaceOrderCollector(
    private val model: CheckoutViewModel,
    private val request: PlaceOrderRequestV2,
) : FlowCollector<Outcome<PlaceOrderResponse>> {
    override suspend fun emit(value: Outcome<PlaceOrderResponse>) = handlePostPlaceOrderResult(model,request, value)
}

private suspend fun handlePostPlaceOrderResult(
    model: CheckoutViewModel,
    request: PlaceOrderRequestV2,
    result: Outcome<PlaceOrderResponse>
) {
    // Because each branch builds a new state object, a failure after a loading emission also
    // clears the loading flag.
    when (result) {
        is Outcome.Empty -> model._placeOrderState.value = PlaceOrderState(isLoading = true)
        is Outcome.Success -> {
            // Any successful placement clears the blocked flag, undoing a 403 recorded by an
            // earlier failed attempt.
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

private fun handleOpenDialog(model: CheckoutViewModel, error: BaseErrorResponse) {
    // The error is looked up under DomainError.NotFound in the exception created from the error
    // response.
    model._placeOrderState.value = PlaceOrderState(error = error.createException().errors[DomainError.NotFound])
}
