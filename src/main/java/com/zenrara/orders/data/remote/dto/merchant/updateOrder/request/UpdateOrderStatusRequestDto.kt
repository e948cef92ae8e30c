/*
 * Request body for changing an order's status, sent with capitalized keys; the optional rejection
 * block carries busy minutes, out-of-stock item ids and a rejection type code.
 */
package com.zenrara.orders.data.remote.dto.merchant.updateOrder.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class UpdateOrderStatusRequestDto(
    @SerialName("NewOrderStatusId")
    val newOrderStatusId: Int? = null,
    @SerialName("OrderRejection")
    val orderRejection: OrderRejection? = null
) {
    /**
     * The rejection message is serialized under the "Note" key, not its property name.
     */
    @Serializable
    data class OrderRejection(
        @SerialName("BusyForMintues")
        val busyForMintues: Int? = null,
        @SerialName("OutOfStockOrderItemsIds")
        val outOfStockOrderItemsIds: List<Int?>? = null,
        @SerialName("RejectionType")
        val rejectionType: Int? = null,
        @SerialName("Note")
        val rejectionMessage: String? = null
    )
}
