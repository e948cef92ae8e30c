/*
 * Holds the outcome of placing an order. Plain placement and pay-and-place each have their own
 * response and error slot. The fields are var, so they can be changed in place.
 */
package net.fendevik.cart.payment.presentation.states

import net.fendevik.cart.payment.domain.model.PayAndPlaceOrderResponse
import net.fendevik.cart.payment.domain.model.PlaceOrderResponse
import net.fendevik.core.shareddomain.exceptions.ApiError

data class PlaceOrderState(
    var placeOrderResponse: PlaceOrderResponse? = null,
    var payAndPlaceOrderResponse: PayAndPlaceOrderResponse? = null,
    var error: ApiError? = null,
    var isLoading: Boolean = false,
    var payAndPlaceOrderError: ApiError? = null
)
