package com.zenrara.orders.data.remote.dto.customer.response

import kotlinx.serialization.Serializable

/**
 * Every property is nullable with a null default, so a response missing any key still decodes.
 * Callers must handle null for each field, including items and cancellable.
 */
@Serializable
data class GetCustomerOrdersItemDto(
    val customerId: Long? = null,
    val fullName: String? = null,
    val orderId: Long? = null,
    val couponAmount: Double? = null,
    val contact: Address2? = null,
    val items: List<OrderCustomerProductItemDto>? = null,
    val quantity: Int? = null,
    val pageNumber: Int? = null,
    val currency: String? = null,
    val cancellable: Boolean? = null
) {
    /**
     * The same rule applies per line item: absent keys become null. No price field is derived from
     * another here.
     */
    @Serializable
    data class OrderCustomerProductItemDto(
        val id: Int? = null,
        val isProductLevelCommission: Boolean? = null,
        val itemId: String? = null,
        val pikCommission: Double? = null,
        val productType: Int? = null,
        val quantity: Int? = null,
        val returnable: Boolean? = null,
        val taxAmount: Double? = null,
        val taxType: Int? = null,
        val totalPikCommision: Double? = null,
        val price: Double? = null,
        val salePrice: Double? = null,
        val finalPrice: Double? = null,
        val redeemableCode: String? = null,
        val code: String? = null,
    ) {

        /**
         * startOn and endOn stay raw strings, so decoding never checks their date format.
         */
        @Serializable
        data class ProductDiscountResponseDto(
            val id: Long? = null,
            val productIntegrationId: String? = null,
            val arabicName: String? = null,
            val englishName: String? = null,
            val discountType: Int? = null,
            val discountStatus: Int? = null,
            val discountValue: Double? = null,
            val startOn: String? = null,
            val endOn: String? = null,
            val limitQuantity: Int? = null,
            val limitPerUser: Int? = null,
        )


    }
}
