/*
 * Converts the place-order reply into the domain response, which needs an order id.
 */
package net.fendevik.cart.payment.data.remote.model.response.dto

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize
import net.fendevik.cart.payment.domain.model.PlaceOrderResponse
import net.fendevik.core.shareddata.remote.model.MappingException

@Parcelize
data class PlaceOrderResponseDto(

    @SerializedName("orderId")
    val orderId: Int? = null,

): Parcelable {

    fun toPlaceOrderResponse(): PlaceOrderResponse {
        // A missing orderId throws MappingException rather than producing a response.
        return PlaceOrderResponse(
            orderId = orderId ?: throw MappingException("MappingException")
        )
    }
}
