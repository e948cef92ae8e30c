/*
 * Gson-mapped order row from the paged my-orders response, converted to the same domain
 * HistoryOrder as the history DTO but read from different JSON keys.
 */
package net.fendevik.order.data.model

import com.google.gson.annotations.SerializedName
import net.fendevik.order.domain.model.HistoryOrder

data class MyOrdersDto(
    @SerializedName("restaurantId") val restaurantId: Int? = null,
    @SerializedName("branchId") val branchId: Int? = null,
    @SerializedName("dateTime") val dateTime: String? = null,
    @SerializedName("orderId") val orderId: Int? = null,
    @SerializedName("restaurantName") val restaurantName: String? = null,
    @SerializedName("orderStatus") val orderStatus: String? = null,
    @SerializedName("dateTimeStringified") val dateTimeStringified: String? = null,
    @SerializedName("delivered") val delivered: Boolean? = null,
    @SerializedName("leap") val isLeap: Boolean? = null,
    @SerializedName("branchName") val branchName: String? = null,
    @SerializedName("isTempOrder") val isTempOrder: Boolean? = null,
) {
    /**
     * Requires orderId, restaurantName, orderStatus and dateTimeStringified; the raw dateTime
     * field is ignored and the stringified text becomes the domain date.
     */
    fun toDomainModel(): HistoryOrder? {
        return if (
            orderId == null || restaurantName == null || orderStatus == null
            || dateTimeStringified == null
        ) {
            // Any one missing required field makes the whole row null; otherwise absent ids
            // default to 0, delivered to true, the leap and temp flags to false, and branch name
            // to empty.
            null
        } else HistoryOrder(
            restaurantId = restaurantId ?: 0,
            branchId = branchId ?: 0,
            dateTime = dateTimeStringified,
            orderId = orderId,
            restaurantName = restaurantName,
            orderStatus = orderStatus,
            delivered = delivered ?: true,
            isLeap = isLeap ?: false,
            branchName = branchName ?: "",
            isTempOrder = isTempOrder ?: false,
        )
    }
}
