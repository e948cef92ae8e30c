/*
 * Turns the combined place-order and payment response, as parsed by Gson, into the domain
 * PayAndPlaceOrderResponse. The place-order part is required for the mapping to succeed. The
 * payment part is optional and is passed on as null when absent.
 */
package net.fendevik.cart.payment.data.remote.model.request

import com.google.gson.annotations.SerializedName
import net.fendevik.cart.payment.data.remote.model.response.dto.PlaceOrderResponseDto
import net.fendevik.cart.payment.domain.model.PayAndPlaceOrderResponse
import net.fendevik.core.payment.data.dto.PayResponseDto
import net.fendevik.core.shareddata.remote.model.MappingException

data class PayAndPlaceOrderResponseDto(
    @SerializedName("placeOrderResponse")
    private val placeOrderResponseDto: PlaceOrderResponseDto? = null,
    @SerializedName("paymentResponse")
    private val payResponseDto: PayResponseDto? = null
) {
    fun toPayAndPlaceOrderResult(): PayAndPlaceOrderResponse {
        // If the JSON has no placeOrderResponse, or it is null, the whole mapping fails with
        // MappingException instead of returning a partial result.
        val placeOrderResponse = placeOrderResponseDto?.toPlaceOrderResponse() ?: throw MappingException("MappingException")
        val payResponse = payResponseDto?.toDomain()
        return PayAndPlaceOrderResponse(
            placeOrderResponse = placeOrderResponse,
            payResponse = payResponse
        )
    }
}
