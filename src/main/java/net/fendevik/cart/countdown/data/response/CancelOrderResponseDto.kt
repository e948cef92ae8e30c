package net.fendevik.cart.countdown.data.response

import com.google.gson.annotations.SerializedName
import net.fendevik.cart.countdown.domain.model.CancelOrderResponse

/**
 * Data Transfer Object for cancel order response from the backend.
 * Transforms server response into domain model.
 */
data class CancelOrderResponseDto(
    @SerializedName("message")
    private val message: String? = null,
    @SerializedName("status")
    private val status: Boolean? = null
) {

    /**
     * A missing message becomes an empty string, and a missing status becomes false, so it reads
     * as not cancelled.
     */
    fun toCancelOrderResponse() = CancelOrderResponse(
        message = message.orEmpty(),
        status = status ?: false
    )
}
