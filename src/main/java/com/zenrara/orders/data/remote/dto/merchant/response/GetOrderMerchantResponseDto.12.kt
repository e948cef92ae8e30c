package com.zenrara.orders.data.remote.dto.merchant.response

import kotlinx.serialization.Serializable

/**
 * "items" has no default, so a body without that key fails to decode, while an empty array decodes
 * to an empty list.
 */
@Serializable
data class GetOrderMerchantResponseDto(
    val items: List<GetOrderMerchantResponseDtoItem>,
) {

    /**
     * Every field is nullable with a null default, so a missing key and an explicit JSON null both
     * decode to null instead of failing; each read must handle null.
     */
    @Serializable
    data class GetOrderMerchantResponseDtoItem(
        val id: Int? = null,
        val subtotal: Double? = null,
        val total: Double? = null,
        val attachments: List<Any?>? = null,
        val histories: List<Any?>? = null,
        val notes2: List<Any?>? = null,
        val customer: CustomerDto? = null,
        val autoDispatchAfterMinutes: Int? = null,
        val autoDispatchBeforeMinutesForScheduledOrders: Int? = null,
    ) {
        /**
         * Quantity and price fields may be null as well as zero, since an absent key decodes to
         * null.
         */
        @Serializable
        data class OrderItemDto(
            val id: Int? = null,
            val itemId: String? = null,
            val product: ProductDto? = null,
            val quantity: Int? = null,
            val totalPrice: Double? = null,
            val totalPriceVat: Double? = null,
            val totalPriceWithoutVat: Double? = null,
        ) {
            @Serializable
            data class ProductDto(
                val arabicDescription: String? = null,
                val arabicName: String? = null,
                val defaultImage: String? = null,
                val discount: Discount2? = null,
                val englishDescription: String? = null,
                val englishName: String? = null,
                val images: List<Any?>? = null,
                val productIntegrationId: String? = null,
                val productType: Int? = null,
                val quantity: Int? = null,
                val status: Int? = null,
                val variantIntegrationId: String? = null
            ) {
                // Property names mirror the JSON keys, including their spelling.
                @Serializable
                data class SelectedVariantOptionDto(
                    val integrationId: String? = null,
                    val varaintOptionArabicName: String? = null,
                    val varaintOptionEnglsihName: String? = null,
                    val varaintOptionId: String? = null,
                    val varaintOptionValueArabicName: String? = null,
                    val varaintOptionValueEnglishName: String? = null,
                    val varaintOptionValueId: String? = null
                )
            }
        }

        /**
         * Contact fields are null independently of one another; an absent key gives null, not an
         * empty string.
         */
        @Serializable
        data class CustomerDto(
            val anonymousPhone: String? = null,
            val anonymousPhoneAlternative: String? = null,
            val anonymousUserName: String? = null,
            val email: String? = null,
            val firstName: String? = null,
            val gender: Int? = null,
            val integrationId: String? = null,
            val lastName: String? = null,
            val nationalId: String? = null,
            val phoneNumber: String? = null,
            val walletNumber: String? = null
        )

        /**
         * An absent key and an explicit null both give null here.
         */
        @Serializable
        data class OrderStatusDto(
            val arabicName: String? = null,
            val englishName: String? = null,
            val id: Int? = null,
            val name: String? = null
        )
    }
}
