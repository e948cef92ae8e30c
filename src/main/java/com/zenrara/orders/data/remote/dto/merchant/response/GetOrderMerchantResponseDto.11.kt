package com.zenrara.orders.data.remote.dto.merchant.response

import kotlinx.serialization.Serializable

/**
 * Both the list and each entry may be null, so consumers must check both. These fields have no
 * default values, so under default Json settings each key must appear in the payload, even if its
 * value is null.
 */
@Serializable
data class GetOrderMerchantResponseDto(
    val items: List<GetOrderMerchantResponseDtoItem?>?
) {
    /**
     * Represents a single item within GetOrderMerchantResponseDto.
     */
    @Serializable
    data class GetOrderMerchantResponseDtoItem(
        val id: Int?,
        val autoDispatchAfterMinutes: Int?,
        val autoDispatchBeforeMinutesForScheduledOrders: Int?,
        val fullName: String?,
        val attachments: List<Any?>?,
        val notes2: List<Any?>?,
        val histories: List<Any?>?,
        val customer: CustomerDto?,
        val subtotal: Double?,
        val total: Double?,
    ) {
        @Serializable
        data class OrderItemDto(
            val id: Int?,
            val itemId: String?,
            val product: ProductDto?,
            val quantity: Int?,
            val totalPrice: Double?,
            val totalPriceVat: Double?,
            val totalPriceWithoutVat: Double?,
            val unitPrice: Double?
        ) {
            @Serializable
            data class ProductDto(
                val arabicDescription: String?,
                val arabicName: String?,
                val defaultImage: String?,
                val discount: DiscountDto?,
                val englishDescription: String?,
                val englishName: String?,
                val images: List<*>?,
                val industry: String?,
                val originalPrice: Double?,
                val isHidden: Boolean?,
                val productIntegrationId: String?,
                val productType: Int?,
                val quantity: Int?,
                val status: Int?,
                val variantIntegrationId: String?
            ) {
                /**
                 * Every field defaults to null, so a key missing from the JSON decodes as null
                 * instead of failing the decode, unlike the enclosing classes.
                 */
                @Serializable
                data class DiscountDto(
                    val arabicName: String? = null,
                    val discountStatus: Int? = null,
                    val discountType: Int? = null,
                    val discountValue: Double? = null,
                    val endOn: String? = null,
                    val englishName: String? = null,
                    val id: Int? = null,
                    val limitPerUser: Int? = null,
                    val limitQuantity: Int? = null,
                    val productIntegrationId: String? = null,
                    val startOn: String? = null
                )
            }
        }
    }
}
