package com.zenrara.orders.data.remote.dto.merchant.response

import kotlinx.serialization.Serializable

/**
 * items has no default, so decoding fails when the response lacks that key, unlike every nested
 * field.
 */
@Serializable
class GetOrderMerchantResponseDto(
    val items: List<GetOrderMerchantResponseDtoItem>
) {

    /**
     * Every field defaults to null, so a missing key and an explicit JSON null both decode to null
     * here.
     */
    @Serializable
    data class GetOrderMerchantResponseDtoItem(
        val id: Int? = null,
        val autoDispatchAfterMinutes: Int? = null,
        val autoDispatchBeforeMinutesForScheduledOrders: Int? = null,
        val autoPickupCanceledAfterMinutes: Int? = null,
        val attachments: List<Any>? = null,
        val notes: List<Any>? = null,
        val histories: List<Any>? = null,
        val customer: CustomerDto? = null,
        val subtotal: Double? = null,
        val total: Double? = null,
    ) {

        @Serializable
        data class OrderActionDto(
            val createdOn: String? = null,
            val id: Int? = null,
            val note: String? = null,
            val orderStatus: OrderStatusDto? = null,
            val orderStatusByUserId: String? = null,
            val timingInSeconds: Int? = null,
        ) {

            @Serializable
            data class OrderStatusDto(
                val id: Int? = null,
                val name: String? = null,
                val arabicName: String? = null,
                val englishName: String? = null,
            )
        }
    }
}
