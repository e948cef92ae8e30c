package com.zenrara.orders.data.remote.dto.customer.response

import kotlinx.serialization.Serializable

/**
 * One order in a customer's order list, decoded from JSON. Every property is nullable with a null
 * default, so kotlinx.serialization treats each key as optional. A missing key or an explicit JSON
 * null both decode to null instead of failing the whole list. Callers must therefore handle null
 * for every field, ids and amounts included. No relation between the price, VAT and discount
 * figures is computed or checked here. A new property without a default would make decoding fail
 * whenever the response leaves that key out.
 */
@Serializable
data class GetCustomerOrdersItemDto(
    val id: Long? = null,
    val createdOn: String? = null,
    val updatedOn: String? = null,
    val fullName: String? = null,
    val mobileNo: String? = null,

    val branchId: Long? = null,

    val storeId: Long? = null,
    val orderCustomerBranchResponseDto: Branch2? = null,

    val couponAmount: Double? = null,

    val couponCode: String? = null,

    val isGiftOrder: Boolean? = null,

    val giftRecipientInfo: GiftRecipientDto? = null,

    val isScheduledOrder: Boolean? = null,

    val orderCustomerAddressDto: Address2? = null,

    val orderCustomerProductItemDtos: List<OrderCustomerProductItemDto>? = null,
    val orderStatusId: Int? = null,

    val orderTypeId: Int? = null,

    val orderScheduledOn: String? = null,

    val paymentTypeId: Int? = null,

    val paymentStatusId: Int? = null,

    val paymentId: String? = null,

    val paymentCard: CardDetailsResponseDto? = null,

    val coupon: Coupon? = null,

    val driverInfo: DispatchCustomerDriverResponseDto? = null,

    val invoiceUrl: String? = null,

    val showPaymentButton: Boolean? = null,

    val canChangePaymentMethod: Boolean? = null,

    val totalPrice: Double? = null,

    val totalPriceVat: Double? = null,

    val totalPriceWithoutVat: Double? = null,

    val deliveryChargePrice: Double? = null,

    val deliveryChargePriceVat: Double? = null,

    val deliveryChargePriceWithoutVat: Double? = null,

    val originalDeliveryChargePrice: Double? = null,

    val totalVat: Double? = null,

    val totalAmount: Double? = null,

    val couponDiscountPrice: Double? = null,

    val deliveryDiscountPrice: Double? = null,

    val cashback: Double? = null,

    val walletDiscountPrice: Double? = null,

    val tin: String? = null,

    val orderRejection: OrderRejection? = null,
    val notes: String? = null,

    val previousDebt: Double? = null,

    val canCancelOrder: Boolean? = null,

    val canReturnOrder: Boolean? = null,

    val canReviewOrder: Boolean? = null,

    val canTrackOrder: Boolean? = null,

    val canReorder: Boolean? = null,

    val canCheckoutWithBuyNowPayLater: Boolean? = null,

    val buyNowPayLaterMessage: String? = null,

    val isPrimeOrder: Boolean? = null,

    val orderType: Account? = null,

    val externalShipping: ExternalShipping? = null,

    val currencyCode: String? = null,

    val countryCode: String? = null,

    val countryId: Long? = null,

    val pod: String? = null,

    val vatRate: Double? = null,

    )
