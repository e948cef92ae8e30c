package net.fendevik.cart.countdown.data.response

import com.google.gson.annotations.SerializedName
import net.fendevik.cart.countdown.domain.model.CountdownOrderDetails
import net.fendevik.core.shareddata.remote.model.MappingException

/**
 * Data Transfer Object for compressed order details.
 * Represents minimal order information required for countdown functionality.
 */
data class OrderDetailsCompressedDto(
    @SerializedName("orderId")
    private var orderId: Int? = null,
    @SerializedName("orderStatus")
    private val orderStatus: String? = null,
    @SerializedName("rejectionReason")
    private val rejectionReason: String?,
    @SerializedName("orderCreatedDateTime")
    private val orderCreatedDateTime: Long?,
    @SerializedName("orderPendingTime")
    private val orderPendingTime: Long? = null,
    @SerializedName("isPaid")
    private val isPaid: Boolean? = null,
) {
    /**
     * Returns null when the order id is missing or zero, or the status is missing.
     * Throws [MappingException] when the creation time is missing.
     */
    fun toCountdownOrderDetails(): CountdownOrderDetails? {
        val responseOrderId = orderId ?: return null
        // A zero id is treated the same as a missing one.
        if (responseOrderId == 0) return null

        // A missing status returns null from the whole method. A missing rejection reason becomes
        // empty, and a missing pending time defaults to 10.
        return CountdownOrderDetails(
            orderId = responseOrderId,
            orderStatus = orderStatus ?: return null,
            rejectionReason = rejectionReason.orEmpty(),
            orderCreatedDateTime = orderCreatedDateTime ?: throw MappingException(""),
            orderPendingTime = orderPendingTime ?: 10L
        )
    }
}
