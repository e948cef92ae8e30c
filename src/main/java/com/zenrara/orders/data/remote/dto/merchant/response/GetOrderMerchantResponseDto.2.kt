package com.zenrara.orders.data.remote.dto.merchant.response

import kotlinx.serialization.Serializable

/**
 * Both lists have no default, so a response missing either key fails to decode, while every item
 * field defaults to null and may be absent or null. Being private, the lists are still serialized
 * and counted in equals and toString, but code outside this class cannot read them.
 */
@Serializable
data class GetOrderMerchantResponseDto(
    private val items: List<GetOrderMerchantResponseDtoItem>,
    private val merchantBranches: List<MerchantBranchDto>
) {

    // Property names are the JSON keys of the API, misspellings included.
    @Serializable
    data class GetOrderMerchantResponseDtoItem (

        val id: Int? = null,
        val autoAcceptAfterMintues: Int? = null,
        val autoDispatchAfterMintues: Int? = null,
        val autoDispatchBeforeMintuesForScheduledOrders: Int? = null,
        val autoPickupCanceledAfterMintues:Int? = null,
        val branchDto: OrderResponseLocation? = null,
        val createdOn: String? = null,
        val fullName: String? = null,
        val giftReciever: GiftReceiverDto? = null,
        val isGiftOrder: Boolean? = null,
        val isScheduledOrder: Boolean? = null,
        val paymentStatusDto: FulfillmentDto? = null,
        val orderActionDtos: List<OrderActionDto>? = null,
        val orderAddressDtos: List<OrderResponseAttribute>? = null,
        val orderDispatchDtos: List<OrderDispatchDto>? = null,
        val orderItemDtos: List<OrderResponseStatus>? = null,
        val orderScheduledOn: String? = null,
        val orderStatusDto: AddressDto? = null,
        val orderTypeDto: CustomerDto? = null,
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
        val vatRate: Double? = null
    )
}
