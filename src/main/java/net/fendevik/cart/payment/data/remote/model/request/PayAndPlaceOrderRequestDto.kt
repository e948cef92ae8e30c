/*
 * Pairs a payment request with a partner order request in one Gson body, so the payment and the
 * order placement go out in a single request.
 */
package net.fendevik.cart.payment.data.remote.model.request

import com.google.gson.annotations.SerializedName
import net.fendevik.core.payment.data.request.PayRequest

/**
 * The JSON keys "payment" and "placePartnerOrder" differ from the property names. Either part may
 * be null.
 */
data class PayAndPlaceOrderRequestDto(
    @SerializedName(value = "payment")
    val payRequest: PayRequest?,
    @SerializedName(value = "placePartnerOrder")
    val placeOrderRequestV2: PlaceOrderRequestV2?
)
