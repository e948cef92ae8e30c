/*
 * Turns the partner order JSON payload, read through Gson field names, into the
 * PartnerOrderDetails domain model, filling most missing fields with defaults.
 */
package net.fendevik.cart.prePaymentLoading.data

import com.google.gson.annotations.SerializedName
import net.fendevik.cart.prePaymentLoading.domain.PartnerOrderDetails
import net.fendevik.core.shareddata.remote.model.MappingException

data class PartnerOrderDetailsCompressedDto(
    @SerializedName("etaToDestination")
    val etaToDestination: Long? = null,
    @SerializedName("isPaid")
    val isPaid: Boolean? = null,
    @SerializedName("orderCreatedDateTime")
    val orderCreatedDateTime: Long? = null,
    @SerializedName("orderCreatedDateTimeStringified")
    val orderCreatedDateTimeStringified: String? = null,
    @SerializedName("orderId")
    val orderId: Long? = null,
    @SerializedName("orderPendingTime")
    val orderPendingTime: Long? = null,
    @SerializedName("orderStatus")
    val orderStatus: String? = null,
    @SerializedName("restaurantId")
    val restaurantId: Long? = null,
    @SerializedName("restaurantName")
    val restaurantName: String? = null
){
    /**
     * Maps to the domain model; null when there is no order id or no order status.
     */
    fun toDomain(): PartnerOrderDetails? {
        // An order id of 0 counts as absent, like null, so both give null; for example, orderId 0
        // with a status still maps to null.
        if (this.orderId != null && this.orderId != 0L) {
            // Shadows the property with a non-null local, so the status passed below needs no
            // further check.
            val orderStatus = orderStatus ?: return null
            // Only orderCreatedDateTime has no default: a missing value throws MappingException
            // instead of returning null, while other absent fields become 0, false, an empty
            // string or 10 for orderPendingTime.
            return PartnerOrderDetails(
                etaToDestination = etaToDestination ?: 0L,
                isPaid = isPaid ?: false,
                orderCreatedDateTime = orderCreatedDateTime ?: throw MappingException(""),
                orderCreatedDateTimeStringified = orderCreatedDateTimeStringified ?: "",
                orderId = this.orderId,
                orderPendingTime = orderPendingTime ?: 10L,
                orderStatus = orderStatus,
                restaurantId = restaurantId ?: 0L,
                restaurantName = restaurantName ?: ""
            )
        }else
            return null

    }
}
