/*
 * Holds one order's details as an immutable data class: store and branch identity, timestamps, the
 * flags that decide which actions apply, the price breakdown with and without VAT, and locale
 * codes. Being a data class, it gets value equality and copy, so a change means building a new
 * instance rather than mutating one.
 */
package com.zenrara.home.domain.model

import com.zenrara.location.domain.model.Location
import kotlinx.datetime.LocalDateTime

/**
 * Prices are plain Doubles with no currency attached to each one. currencyCode, countryCode,
 * countryId and orderScheduledOn are nullable, so readers must handle null.
 */
data class OrderDetails(
    val orderId: Long,
    val storeId: Long,
    val branchId: Long,
    val storeName: String,
    val branchName: String,
    val branchLocation: Location,
    val storeLogoUrl: String,
    val createdOn: LocalDateTime,
    val updatedOn: LocalDateTime,
    val phoneNumber: String,
    val canChangePaymentMethod: Boolean,
    val showPaymentButton: Boolean,
    val timeoutIntervalInMinutes: Int,
    val orderScheduledOn: LocalDateTime?,
    val isGiftOrder: Boolean,
    val giftWrappingFee: Double,
    val orderStatus: OrderStatus,
    val canTrackOrder: Boolean,
    val canCancelOrder: Boolean,
    val canReturnOrder: Boolean,
    val canReviewOrder: Boolean,
    val canReorder: Boolean,
    val mobilNo: String,
    val invoiceUrl: String,
    val totalPrice: Double,
    val totalPriceVat: Double,
    val totalPriceWithoutVat: Double,
    val deliveryChargePrice: Double,
    val deliveryChargePriceVat: Double,
    val deliveryChargePriceWithoutVat: Double,
    val originalDeliveryChargePrice: Double,
    val totalVat: Double,
    val totalAmount: Double,
    val couponDiscountPrice: Double,
    val deliveryDiscountPrice: Double,
    val cashback: Double,
    val walletDiscountPrice: Double,
    val tin: String,
    val notes: String,
    val acceptsBuyNowPayLater: Boolean,
    val canCheckoutWithBuyNowPayLater: Boolean,
    val buyNowPayLaterMessage: String,
    val isPrimeOrder: Boolean,
    val rejectionName: String,
    val orderType: OrderType,
    val currencyCode: String?,
    val countryCode: String?,
    val countryId: Long?,
) {
    // Names order lifecycle stages as enum constants. It is a separate type from the OrderStatus
    // held in orderStatus.
    enum class OrderState {
        NEW,
        ACCEPTED,
        READY,
        OUT_FOR_DELIVERY,
        DELIVERED,
        PICKED_UP,
        REJECTED,
        CANCELED,
        TIMED_OUT,
        NOT_DELIVERED,
        NOT_PICKED_UP,
        UNKNOWN
    }

    // The companion object has no members, so extension functions can be declared on
    // OrderDetails.Companion.
    companion object
}
