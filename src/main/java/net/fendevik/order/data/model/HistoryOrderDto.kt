/*
 * Gson-mapped history order that converts to the domain HistoryOrder, and yields null for records
 * missing an order id, restaurant name, status code or date.
 */
package net.fendevik.order.data.model

import com.google.gson.annotations.SerializedName
import net.fendevik.order.domain.model.HistoryOrder

data class HistoryOrderDto(
    @SerializedName("branch_id") val branchId: Int?,
    @SerializedName("branch_name") val branchName: String?,
    @SerializedName("currency") val currency: String?,
    @SerializedName("date_time") val dateTime: String?,
    @SerializedName("order_id") val orderId: Int?,
    @SerializedName("rest_name") val restaurantName: String?,
    @SerializedName("scheduleDateTime") val scheduleDateTime: Any?,
    @SerializedName("status_code") var orderStatus: String?,
    @SerializedName("status_id") val statusId: Int?,
    @SerializedName("delivered") val delivered: Boolean?,
    @SerializedName("leap") val isLeap: Boolean?,
) {
    /**
     * Missing optional fields fall back to defaults: branch id 0, delivered true, leap false;
     * restaurant id and branch name are always fixed at 0 and empty.
     */
    fun toDomainModel(): HistoryOrder? {
        return if (
            orderId == null || restaurantName == null || orderStatus == null || dateTime == null
        ) {
            // For example, a record with status_code set but no date_time yields null.
            null
        } else HistoryOrder(
            restaurantId = 0,
            branchId = branchId ?: 0,
            dateTime = dateTime,
            orderId = orderId,
            restaurantName = restaurantName,
            orderStatus = orderStatus ?: "",
            delivered = delivered ?: true,
            isLeap = isLeap ?: false,
            branchName = "",
            isTempOrder = false
        )
    }
}
