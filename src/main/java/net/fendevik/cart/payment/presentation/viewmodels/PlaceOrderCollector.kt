/*
 * Handles each Outcome of placing an order with a PlaceOrderRequestV2 by writing a fresh
 * PlaceOrderState to the checkout view model. Empty shows loading. Success publishes the response,
 * clears the blocked-user property and hands the request to the view model. Failure goes through
 * handleResult, which either runs the NotFound lookup or yields an error that becomes the state,
 * flagging the user as blocked on HTTP 403.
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
 * Collects the outcome of placing an order with a [PlaceOrderRequestV2] into the checkout state
 * and runs the post-order step on success.
 */
internal class PlaceOrderCollector(
    private val model: CheckoutViewModel,
    private val request: PlaceOrderRequestV2,
) : FlowCollector<Outcome<PlaceOrderResponse>> {
    override suspend fun emit(value: Outcome<PlaceOrderResponse>) = handleOldPlaceOrderResult(model,request, value)
}

/**
 * These helpers are private top-level functions, so they are visible only inside this file and do
 * not clash with identically named helpers in sibling files of the package.
 */
private suspend fun handleOldPlaceOrderResult(
    model: CheckoutViewModel,
    request: PlaceOrderRequestV2,
    result: Outcome<PlaceOrderResponse>
) {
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
            // A failure with any code other than 403 leaves the blocked-status property untouched
            // and only replaces the state.
            model._placeOrderState.value = PlaceOrderState(error = error)
        }
    }
}

private fun handleOpenDialog(model: CheckoutViewModel, error: BaseErrorResponse) {
    model._placeOrderState.value = PlaceOrderState(error = error.createException().errors[DomainError.NotFound])
}
