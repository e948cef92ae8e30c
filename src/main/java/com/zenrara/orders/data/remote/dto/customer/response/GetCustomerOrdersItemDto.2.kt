package com.zenrara.orders.data.remote.dto.customer.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class GetCustomerOrdersItemDto(
    @SerialName("id")
    val id: Long? = null,
    val createdOn: String? = null,
    val updatedOn: String? = null,
    val fullName: String? = null,
    val mobileNo: String? = null,
    @SerialName("branchId")
    val branchId: Long? = null,
    val storeId: Long? = null,
    @SerialName("branch")
    val orderCustomerBranchResponseDto: OrderCustomerBranchResponseDto? = null,
    /* ── Coupon ────────────────────────────────────────────── */
    val couponAmount: Double? = null,
    val couponCode: String? = null,
    /* ── Gift / scheduling ─────────────────────────────────── */
    val isGiftOrder: Boolean? = null,
    @SerialName("orderGift")
    val giftRecipientInfo: GiftRecipientInfo? = null,
    val isScheduledOrder: Boolean? = null,
    @SerialName("orderAddress")
    val orderCustomerAddressDto: Address2? = null,

    @SerialName("orderItems")
    val orderCustomerProductItemDtos: List<OrderCustomerProductItemDto>? = null,

    @SerialName("orderStatusId")
    val orderStatusId: Int? = null,
    val orderTypeId: Int? = null,
    val orderScheduledOn: String? = null,
    @SerialName("paymentTypeId")
    val paymentTypeId: Int? = null,
    val paymentStatusId: Int? = null,
    @SerialName("paymentId")
    val paymentId: String? = null,
    val paymentCard: CardDetailsResponseDto? = null,
    val coupon: Coupon? = null,

    val driverInfo: DispatchCustomerDriverResponseDto? = null,
    val invoiceUrl: String? = null,

    @SerialName("showPaymentButton")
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
    /** Coupon cashback amount */
    @SerialName("couponCashbackPrice")
    val cashback: Double? = null,
    val walletDiscountPrice: Double? = null,

    val tin: String? = null,
    /* ── Rejection ─────────────────────────────────────────── */
    @SerialName("rejection")
    val orderRejection: OrderRejection? = null,
    /* ── Notes / debt ──────────────────────────────────────── */
    @SerialName("orderNote")
    val notes: String? = null,
    val previousDebt: Double? = null,
    /* ── Action gates ──────────────────────────────────────── */
    val canCancelOrder: Boolean? = null,
    val canReturnOrder: Boolean? = null,
    val canReviewOrder: Boolean? = null,
    val canTrackOrder: Boolean? = null,
    val canReorder: Boolean? = null,
    val canCheckoutWithBuyNowPayLater: Boolean? = null,
    val buyNowPayLaterMessage: String? = null,
    val isPrimeOrder: Boolean? = null,
    /* ── Order type / shipping ─────────────────────────────── */
    @SerialName("orderType")
    val orderType: OrderType? = null,
    @SerialName("externalShipping")
    val externalShipping: ExternalShipping? = null,
    /* ── Country context ───────────────────────────────────── */
    val currencyCode: String? = null,
    val countryCode: String? = null,
    val countryId: Long? = null,
    val pod: String? = null,
    val vatRate: Double? = null
)
