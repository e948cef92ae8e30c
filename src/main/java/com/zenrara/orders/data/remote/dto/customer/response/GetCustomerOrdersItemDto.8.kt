package com.zenrara.orders.data.remote.dto.customer.response

import kotlinx.serialization.Serializable

/**
 * Every property is nullable with a null default, so a response that leaves out any key still
 * decodes and yields null for it instead of failing. Callers therefore have to handle null on each
 * field. A missing "items" arrives as null rather than an empty list, so that case is separate
 * from an order with no items.
 */
@Serializable
data class GetCustomerOrdersItemDto(
    val orderId: Long? = null,
    val cancellable: Boolean? = null,
    val contact: Address2? = null,
    val coupon: Coupon? = null,
    val couponAmount: Double? = null,
    val currency: String? = null,
    val paymentCard: CardDetailsResponseDto? = null,
    val customerId: Long? = null,
    val items: List<OrderCustomerProductItemDto>? = null,
    val orderScheduledOn: String? = null,
    val orderTypeId: Int? = null,
    val paymentStatusId: Int? = null,
    val updatedOn: String? = null,
    val driverInfo: DispatchCustomerDriverResponseDto? = null,
    val quantity: Int? = null,
    val isScheduledOrder: Boolean? = null,
    val fullName: String? = null,
    val pageNumber: Int? = null
) {

    // Property names double as the JSON keys, so their spelling follows the server's.
    @Serializable
    data class OrderCustomerProductItemDto(
        val id: Int? = null,
        val isProductLevelCommssion: Boolean? = null,
        val isProductLevelTax: Boolean? = null,
        val itemId: String? = null,
        val pikCommission: Double? = null,
        val productType: Int? = null,
        val quantity: Int? = null,
        val returnable: Boolean? = null,
        val taxAmount: Double? = null,
        val taxType: Int? = null,
        val totalPikCommision: Double? = null,
        val totalPikCommisionVat: Double? = null,
        val totalPikCommisionWithoutVat: Double? = null,
        val totalPrice: Double? = null,
        val totalPriceVat: Double? = null,
        val totalPriceWithoutVat: Double? = null,
        val unitPrice: Double? = null,
        val orderProduct: OrderProductItemDetailsDto? = null,
        val redeemableCode: String? = null,
        val redeemableCodeImage: String? = null,
        val redeemableCodeExpiryDate: String? = null,
        val redeemablePin: String? = null,
        val redeemableUrl: String? = null,
        val redemptionInstructions: String? = null
    )


}
