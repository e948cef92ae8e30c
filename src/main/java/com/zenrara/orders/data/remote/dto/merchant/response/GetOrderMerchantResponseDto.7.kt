package com.zenrara.orders.data.remote.dto.merchant.response

import kotlinx.serialization.Serializable

/**
 * items has no default, so a response without an items key fails to decode, while an empty list
 * decodes normally.
 */
@Serializable
data class GetOrderMerchantResponseDto(
    val items: List<GetOrderMerchantResponseDtoItem>
) {
    /**
     * Every field defaults to null, so missing keys decode without error and callers must handle
     * null for each value.
     */
    @Serializable
    data class GetOrderMerchantResponseDtoItem(
        val id: Int? = null,
        val autoDispatchBeforeMinutesForScheduledOrders: Int? = null,
        val branchDto: OrderResponseLocation? = null,
        val attachments: List<OrderResponseAttribute>? = null,
        val notes2: List<String>? = null,
        val histories: List<OrderResponseStatus>? = null,
        val customer: CustomerDto? = null,
        val subtotal: Double? = null,
        val total: Double? = null
    ) {
        @Serializable
        data class OrderAddresseDto(
            val addressId: Int? = null,
            val city: String? = null,
            val country: String? = null,
            val details: String? = null,
            val id: Int? = null,
            val latitude: Double? = null,
            val longitude: Double? = null,
            val province: String? = null,
            val street: String? = null,
            val zipCode: String? = null
        )
    }
}
