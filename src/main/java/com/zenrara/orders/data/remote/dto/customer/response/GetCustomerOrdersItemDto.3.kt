package com.zenrara.orders.data.remote.dto.customer.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Null defaults let absent keys decode without error; JSON "address" fills contact.
 */
@Serializable
data class GetCustomerOrdersItemDto(
    @SerialName("customerId")
    val customerId: Long? = null,
    @SerialName("address")
    val contact: Address2? = null,
    @SerialName("items")
    val items: List<OrderCustomerProductItemDto>? = null,
    @SerialName("quantity")
    val quantity: Int? = null,
    @SerialName("countryId")
    val countryId: Long? = null,
) {
    /**
     * An empty companion lets extension functions be called on the type name.
     */
    companion object
}
