package com.zenrara.orders.data.remote.dto.merchant.response

import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A body without the items key fails to decode; an empty array is accepted.
 */
@Serializable
data class GetOrderMerchantResponseDto(
    val items: List<GetOrderMerchantResponseDtoItem>,
) {
    /**
     * Missing attachments, notes2, histories or customer keys fail decoding, since they have no
     * defaults; other fields become null. The Any? elements need a contextual serializer for Any
     * registered in the Json module.
     */
    @Serializable
    data class GetOrderMerchantResponseDtoItem(
        val id: Int? = null,
        @SerialName("autoDispatchBeforeMinutesForScheduledOrders")
        val autoDispatchBeforeMinutesForScheduledOrders: Int? = null,
        val attachments: List<@Contextual Any?>,
        val notes2: List<@Contextual Any?>,
        val histories: List<@Contextual Any?>,
        val customer: OrderTypeDto,
        val subtotal: Double? = null,
        val total: Double? = null,
    ) {
        @Serializable
        data class OrderTypeDto(
            @SerialName("arabicName")
            val arabicName: String? = null,
            @SerialName("englishName")
            val englishName: String? = null,
            val id: Int? = null,
            val name: String? = null,
        )

        @Serializable
        data class PaymentStatusDto(
            @SerialName("arabicName")
            val arabicName: String? = null,
            @SerialName("englishName")
            val englishName: String? = null,
            val id: Int? = null,
            val name: String? = null,
        )
    }
}
