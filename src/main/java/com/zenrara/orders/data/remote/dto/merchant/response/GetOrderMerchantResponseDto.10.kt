package com.zenrara.orders.data.remote.dto.merchant.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Decodes the merchant order list. A JSON null inside "items" decodes as a null element instead of
 * failing, so readers must skip or handle null entries.
 */
@Serializable
class GetOrderMerchantResponseDto(
    @SerialName("items")
    val items: List<GetOrderMerchantResponseDtoItem?>
) {
    @Serializable
    class GetOrderMerchantResponseDtoItem(
        @SerialName("id")
        val id: Int?,
        @SerialName("autoDispatchAfterMinutes")
        val autoDispatchAfterMinutes: Int?,
        @SerialName("autoDispatchBeforeMinutesForScheduledOrders")
        val autoDispatchBeforeMinutesForScheduledOrders: Int?,
        @SerialName("fullName")
        val fullName: String?,
        @SerialName("giftReceiver")
        val giftReceiver: GiftReceiverDto?,
        @SerialName("fulfillment")
        val fulfillment: FulfillmentDto?,
        @SerialName("actions")
        val orderActionDtos: List<OrderActionDto>?,
        @SerialName("attachments")
        val attachments: List<OrderResponseAttribute>?,
        @SerialName("notes2")
        val notes2: List<String>?,
        @SerialName("historyStatusCodes")
        val histories: List<OrderResponseStatus>?,
        @SerialName("scheduledDate")
        val orderScheduledOn: String?,
        @SerialName("address")
        val address: AddressDto?,
        @SerialName("customer")
        val customer: CustomerDto?,
        @SerialName("count")
        val count: Int?,
        @SerialName("subTotal")
        val subtotal: Double?,
        @SerialName("tax")
        val tax: Double?
    ) {
        /**
         * Like the order item, these fields have no defaults: each key must be present, though its
         * value may be null.
         */
        @Serializable
        class OrderItemDto(
            @SerialName("id")
            val id: Int?,
            @SerialName("itemId")
            val itemId: String?,
            @SerialName("product")
            val product: ProductDto?,
            @SerialName("quantity")
            val quantity: Int?,
            @SerialName("totalPrice")
            val totalPrice: Double?,
            @SerialName("totalPriceVat")
            val totalPriceVat: Double?,
            @SerialName("totalPriceWithoutVat")
            val totalPriceWithoutVat: Double?,
            @SerialName("unitPrice")
            val unitPrice: Double?
        ) {
            /**
             * Every field defaults to null, so the server may omit any key. As a data class it
             * compares by value, so equal payloads give equal products.
             */
            @Serializable
            data class ProductDto(
                @SerialName("arabicDescription")
                val arabicDescription: String? = null,
                @SerialName("arabicName")
                val arabicName: String? = null,
                @SerialName("defaultImage")
                val defaultImage: String? = null,
                @SerialName("discount")
                val discount: Discount2? = null,
                @SerialName("englishDescription")
                val englishDescription: String? = null,
                @SerialName("englishName")
                val englishName: String? = null,
                @SerialName("images")
                val images: List<String>? = null,
                @SerialName("industry")
                val industry: String? = null,
                @SerialName("isHaveValidDiscount")
                val isHaveValidDiscount: Boolean? = null,
                @SerialName("originalPrice")
                val originalPrice: Double? = null,
                @SerialName("isHidden")
                val isHidden: Boolean? = null,
                @SerialName("isSoldOut")
                val isSoldOut: Boolean? = null,
                @SerialName("price")
                val price: Double? = null,
                @SerialName("productIntegrationId")
                val productIntegrationId: String? = null,
                @SerialName("productType")
                val productType: Int? = null,
                @SerialName("quantity")
                val quantity: Int? = null,
                @SerialName("selectedVariantOptions")
                val selectedVariantOptionsDto: List<String>? = null,
                @SerialName("sku")
                val sku: String? = null,
                @SerialName("status")
                val status: Int? = null,
                @SerialName("storeIntegrationId")
                val storeIntegrationId: String? = null,
                @SerialName("variantIntegrationId")
                val variantIntegrationId: String? = null
            )
        }
    }
}
