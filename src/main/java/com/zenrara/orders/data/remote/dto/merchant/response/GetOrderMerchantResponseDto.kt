package com.zenrara.orders.data.remote.dto.merchant.response

import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so a response that leaves out a key still decodes, with that
 * property set to null. Without the defaults, kotlinx.serialization fails the whole decode on any
 * absent field. Callers therefore have to handle null for both lists and for each field.
 */
@Serializable
data class GetOrderMerchantResponseDto(
    val counts: List<Count>? = null,
    val orders: List<GetOrderMerchantResponseDtoItem>? = null
) {
    // Property names are the JSON keys, including their original spelling.
    @Serializable
    data class GetOrderMerchantResponseDtoItem(
        val id: Int? = null,
        val autoAcceptAfterMintues: Int? = null,
        val autoDispatchAfterMintues: Int? = null,
        val autoDispatchBeforeMintuesForScheduledOrders: Int? = null,
        val autoPickupCanceledAfterMintues: Int? = null,
        val branchDto: OrderResponseLocation? = null,
        val createdOn: String? = null,
        val fullName: String? = null,
        val giftReciever: GiftReceiverDto? = null,
        val isGiftOrder: Boolean? = null,
        val isScheduledOrder: Boolean? = null,
        val paymentStatusDto: PaymentStatusDto? = null,
        val orderActionDtos: List<OrderActionDto?>? = null,
        val orderAddressDtos: List<OrderAddresseDto?>? = null,
        val orderDispatchDtos: List<OrderResponseAttribute?>? = null,
        val orderItemDtos: List<OrderItemDto?>? = null,
        val orderScheduledOn: String? = null,
        val orderStatusDto: OrderResponseStatus? = null,
        val orderTypeDto: OrderTypeDto? = null,
        val timoutIntervalInMintues: Int? = null,
        val totalPrice: Double? = null,
        val totalPriceVat: Double? = null,
        val totalPriceWithoutVat: Double? = null,
        val deliveryChargePrice: Double? = null,
        val deliveryChargePriceVat: Double? = null,
        val deliveryChargePriceWithoutVat: Double? = null,
        val totalVat: Double? = null,
        val totalAmount: Double? = null,
        val deliveryDiscountPrice: Double? = null,
        val cashback: Double? = null,
        val walletDiscountPrice: Double? = null,
        val tin: String? = null,
        val notes: String? = null,
        val currencyCode: String? = null,
        val countryCode: String? = null,
        val countryId: Long? = null,
        val vatRate: Double? = null,
    )

    /**
     * A status can arrive as its name, its id, or both. Any of the three values may be null when
     * the key is absent.
     */
    @Serializable
    data class Count(
        val count: Int? = null,
        val status: String? = null,
        val statusId: Int? = null
    )
}
