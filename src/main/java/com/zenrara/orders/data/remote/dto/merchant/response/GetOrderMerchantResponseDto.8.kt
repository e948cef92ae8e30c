package com.zenrara.orders.data.remote.dto.merchant.response

import kotlinx.serialization.Serializable

/**
 * Every property has a default, so a response that omits a key still decodes, with items becoming
 * an empty list.
 */
@Serializable
data class GetOrderMerchantResponseDto(
    private val items: List<GetOrderMerchantResponseDtoItem> = listOf()
) {
    @Serializable
    data class GetOrderMerchantResponseDtoItem(
        private val id: Int? = null,
        private val autoDispatchAfterMinutes: Int? = null,
        private val autoDispatchBeforeMinutesForScheduledOrders: Int? = null,
        private val createdOn: String? = null,
        private val fullName: String? = null,
        private val giftReceiver: GiftReceiverDto? = null,
        private val attachments: List<Any?>? = null,
        private val notes2: List<Any?>? = null,
        private val histories: List<Any?>? = null,
        private val customer: CustomerDto? = null,
        private val subtotal: Double? = null,
        private val total: Double? = null,
    ) {
        /**
         * A missing createdOn is passed on as an empty string, so parseReceivedDateTime must cope
         * with "" as well as real timestamps.
         */
        fun getCreatedOn() = createdOn.orEmpty().parseReceivedDateTime()

        /**
         * Yields "" when either the gift receiver or its mobile is absent, so callers never get
         * null.
         */
        fun getGiftReceiverMobile() = giftReceiver?.mobile.orEmpty()

        @Serializable
        data class OrderDispatcheDto(
            val createdOn: String? = null,
            val driverId: String? = null,
            val driverMobile: String? = null,
            val driverName: String? = null,
            val estimatedTimeOfArrivalInSeconds: Int? = null,
            val id: Int? = null,
            val innerStatus: String? = null,
            val sanedDispatchId: String? = null,
            val sanedOtherDetails: String? = null
        ) {
            // The empty companion gives extension functions a place to attach, so they can be
            // called on OrderDispatcheDto itself.
            companion object;
        }

        @Serializable
        data class OrderItemDto(
            val id: Int? = null,
            val itemId: String? = null,
            val productDto: ProductDto? = null,
            val quantity: Int? = null,
            val totalPrice: Double? = null,
            val totalPriceVat: Double? = null,
            val totalPriceWithoutVat: Double? = null,
            val unitPrice: Double? = null
        )
    }
}
