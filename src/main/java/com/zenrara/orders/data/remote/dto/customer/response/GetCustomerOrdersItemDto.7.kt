package com.zenrara.orders.data.remote.dto.customer.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field is nullable with a null default, so a key missing from the response decodes to null
 * instead of failing the whole order. Property names are the JSON keys, so renaming one, such as
 * totalPikCommision, silently leaves that field null. Both the items list and its elements may be
 * null.
 */
@Serializable
data class GetCustomerOrdersItemDto(
    val id: Long? = null,
    val customerId: Long? = null,
    val branch: OrderCustomerBranchResponseDto? = null,
    val orderCode: String? = null,
    val couponType: Int? = null,
    val couponAmount: Double? = null,
    val couponCode: String? = null,
    val deliveryDate: String? = null,
    val isScheduledOrder: Boolean? = null,
    val deliveryType: Int? = null,
    val isDelivered: Boolean? = null,
    val orderStatus: Int? = null,
    val contact: Address? = null,
    val addedDate: String? = null,
    val items: List<OrderCustomerProductItemDto?>? = null,
    val isPaid: Boolean? = null,
    val quantity: Int? = null,
    val total: Double? = null,
    val unitPrice: Double? = null,
    val totalPikCommision: Double? = null,
    val totalTaxAmount: Double? = null,
    val totalValue: Double? = null,
    val totalPaid: Double? = null,
    val totalEntityCommision: Double? = null,
    val isAdvancePayment: Boolean? = null,
    val totalAdvancePayment: Double? = null,
    val pageIndex: Int? = null,
    val pageSize: Int? = null,
    val pageNumber: Int? = null,
    val currency: String? = null,
    val invoiceUrl: String? = null,
    val cancellable: Boolean? = null
) {
    @Serializable
    data class OrderCustomerBranchResponseDto(
        val id: Long? = null,
        @SerialName("store")
        val orderCustomerStoreResponseDto: OrderCustomerStoreResponseDto? = null,
        val name: String? = null,
        val arabicName: String? = null,
        val englishName: String? = null,
        val cityId: Long? = null,
        val latitude: Double? = null,
        val longitude: Double? = null,
        val street: String? = null,
        val district: String? = null,
        val zipCode: String? = null,
        val isOpen: Boolean? = null,
        val distance: Double? = null,
        val timeoutInterval: Int? = null,
        val acceptsBuyNowPayLater: Boolean? = null,
        val giftWrappingFee: Double? = null,
    )

    /**
     * The same rules apply here. Each property name must match its JSON key, and an absent key
     * yields null.
     */
    @Serializable
    data class OrderCustomerProductItemDto(
        val id: Int? = null,
        val isProductLevelCommission: Boolean? = null,
        val isProductLevelTax: Boolean? = null,
        val itemId: String? = null,
        val pikCommission: Double? = null,
        val productType: Int? = null,
        val quantity: Int? = null,
        val returnable: Boolean? = null,
        val taxAmount: Double? = null,
        val taxType: Int? = null,
        val totalPikCommision: Double? = null,
        val originalPriceValue: Double? = null,
        val totalPikCommisionWithoutVat: Double? = null,
        val price: Double? = null,
        val salePrice: Double? = null,
        val finalPrice: Double? = null,
        val unitPrice: Double? = null,
        val orderProduct: OrderProductItemDetailsDto? = null,
        val redeemableCode: String? = null,
        val redeemableCodeImage: String? = null,
        val code: String? = null,
        val redeemablePin: String? = null,
        val redeemableUrl: String? = null,
        val redemptionInstructions: String? = null
    )
}
