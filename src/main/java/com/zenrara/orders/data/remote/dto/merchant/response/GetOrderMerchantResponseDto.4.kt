package com.zenrara.orders.data.remote.dto.merchant.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

// Response for merchant orders: each item nests its branch, and each branch nests its store.
@Serializable
data class GetOrderMerchantResponseDto(
    private val items: List<GetOrderMerchantResponseDtoItem?>,
    private val merchantBranches: List<MerchantBranch?>
) {

    /**
     * Every property defaults to null, so an item missing any key still decodes, and list elements
     * may themselves be null. Private properties are still read from and written to JSON.
     */
    @Serializable
    data class GetOrderMerchantResponseDtoItem(

        private val id: Int? = null,
        private val autoAcceptAfterMinutes: Int? = null,
        private val autoDispatchAfterMinutes: Int? = null,
        private val autoDispatchBeforeMinutesForScheduledOrders: Int? = null,
        private val giftReceiver: GiftReceiverDto? = null,
        private val attachments: List<OrderAttachmentDto?>? = null,
        private val notes2: List<OrderNoteDto?>? = null,
        private val histories: List<OrderHistoryDto?>? = null,

        //Order details
        private val customer: CustomerDto? = null,
        private val subtotal: Double? = null,
        private val total: Double? = null,

        ) {

        @Serializable
        data class BranchDto(
            val id: String? = null,
            val name: String? = null,
            private val arabicName: String? = null,
            private val englishName: String? = null,
            private val isOpen: Boolean? = null,
            val latitude: Double? = null,
            val longitude: Double? = null,
            private val orderTypes: List<String?>? = null,
            @SerialName("store")
            val storeDto: StoreDto? = null,

            ) {
            /**
             * Only id and name are public; the other fields still decode but stay private. Absent
             * keys become null.
             */
            @Serializable
            data class StoreDto(
                val id: String? = null,
                val name: String? = null,
                private val englishName: String? = null,
                private val arabicName: String? = null,
                private val description: String? = null,
                private val arabicDescription: String? = null,
                private val englishDescription: String? = null,
                private val logoUrl: String? = null,
            )
        }
    }

}
