package com.zenrara.orders.data.remote.dto.merchant.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Decoding fails when the "items" key is absent or null, because the list is non-nullable and has
 * no default. An empty array decodes to an empty list.
 */
@Serializable
data class GetOrderMerchantResponseDto(
    @SerialName("items")
    val items: List<GetOrderMerchantResponseDtoItem>,
) {
    @Serializable
    data class GetOrderMerchantResponseDtoItem(
        @SerialName("id")
        val id: Int? = null,
        @SerialName("autoDispatchAfterMinutes")
        val autoDispatchAfterMinutes: Int? = null,
        @SerialName("autoDispatchBeforeMinutesForScheduledOrders")
        val autoDispatchBeforeMinutesForScheduledOrders: Int? = null,
        @SerialName("fullName")
        val fullName: String? = null,
        @SerialName("giftReceiver")
        val giftReceiver: GiftReceiverDto? = null,
        @SerialName("fulfillment")
        val fulfillment: FulfillmentDto? = null,
        @SerialName("orderActions")
        val orderActionDtos: List<Any?>? = null,
        @SerialName("attachments")
        val attachments: List<Any?>? = null,
        @SerialName("notes2")
        val notes2: List<Any?>? = null,
        @SerialName("histories")
        val histories: List<Any?>? = null,
        @SerialName("orderScheduledOn")
        val orderScheduledOn: String? = null,
        @SerialName("address")
        val address: AddressDto? = null,
        @SerialName("customer")
        val customer: CustomerDto? = null,
        @SerialName("count")
        val count: Int? = null,
        @SerialName("subtotal")
        val subtotal: Double? = null,
        @SerialName("tax")
        val tax: Double? = null,
        @SerialName("shipping")
        val shipping: Double? = null,
        @SerialName("total")
        val total: Double? = null,
    ) {
        /**
         * The three price totals are decoded as sent and never checked against each other. Because
         * they are Double, summing them can carry binary rounding error.
         */
        @Serializable
        data class OrderItemDto(
            @SerialName("id")
            val id: Int? = null,
            @SerialName("itemId")
            val itemId: String? = null,
            @SerialName("product")
            val product: ProductDto? = null,
            @SerialName("quantity")
            val quantity: Int? = null,
            @SerialName("totalPrice")
            val totalPrice: Double? = null,
            @SerialName("totalPriceVat")
            val totalPriceVat: Double? = null,
            @SerialName("totalPriceWithoutVat")
            val totalPriceWithoutVat: Double? = null,
            @SerialName("unitPrice")
            val unitPrice: Double? = null,
        ) {
            /**
             * The Arabic and English text fields are independent, and neither is filled from the
             * other. The images list and each entry in it can be null separately. Absent flags
             * such as isSoldOut decode to null, not false.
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
                val images: List<String?>? = null,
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
                @SerialName("selectedVariantOptionsDto")
                val selectedVariantOptionsDto: List<GiftReceiverDto?>? = null,
                @SerialName("sku")
                val sku: String? = null,
                @SerialName("status")
                val status: Int? = null,
                @SerialName("storeIntegrationId")
                val storeIntegrationId: String? = null,
                @SerialName("variantIntegrationId")
                val variantIntegrationId: String? = null,
            )
        }
    }
}
