/*
 * Holds a customer-facing view of one order as immutable data. The outer class carries the store,
 * branch, payment, address, gift, delivery and price fields, and nests small value types for the
 * driver, rejection, address, card and payment parts. Nothing here computes anything: every value
 * is set in the constructor. As data classes, they all get equality, hashing, copy and toString
 * over their constructor properties. Nullable members such as the card, schedule, address, gift,
 * driver, currency and country may be absent, while non-null ones must always be supplied.
 */
package com.zenrara.orders.domain.model.customer

import com.zenrara.location.domain.model.Location
import com.zenrara.payment.domain.model.CardScheme
import com.zenrara.payment.domain.model.PaymentMethodType
import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalDateTime

/**
 * Amounts are plain Double values kept side by side. No relation between them, such as a total
 * matching its parts, is checked here, so any such rule must hold when the instance is built.
 */
data class OrderCustomerDetails(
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
    val orderCustomerProductItems: List<OrderCustomerProductItems>,
    val orderCustomerType: OrderCustomerType,
    val payment: Payment,
    val paymentCard: CardDetails?,
    val canChangePaymentMethod: Boolean,
    val showPaymentButton: Boolean,
    val timeoutIntervalInMinutes: Int,
    val orderScheduledOn: LocalDateTime?,
    val orderAddress: OrderAddress?,
    val couponCode: String,
    val couponSuccessMsg: String,
    val isGiftOrder: Boolean,
    val giftInfo: GiftInfo?,
    val giftWrappingFee: Double,
    val orderCustomerStatus: OrderCustomerStatus,
    val canTrackOrder: Boolean,
    val canCancelOrder: Boolean,
    val canReturnOrder: Boolean,
    val canReviewOrder: Boolean,
    val canReorder: Boolean,
    val mobilNo: String,
    val dispatchDriverDetails: DispatchDriverDetails?,
    val invoiceUrl: String,
    val rejectionReason: OrderRejectionReason,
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
    val previousDebt: Double,
    val acceptsBuyNowPayLater: Boolean,
    val canCheckoutWithBuyNowPayLater: Boolean,
    val buyNowPayLaterMessage: String,
    val isPrimeOrder: Boolean,
    val courierName: String,
    val trackingNumber: String,
    val currencyCode: String?,
    val countryCode: String?,
    val countryId: Long?,
    val showOtp: Boolean,
    val otp: String,
    val vatRate: Double,
) {
    // Arrival is an Int count of seconds, and status is a free string rather than the OrderState
    // enum below.
    data class DispatchDriverDetails(
        val createdOn: LocalDateTime,
        val driverId: String,
        val driverName: String,
        val driverMobile: String,
        val estimatedTimeOfArrivalInSeconds: Int,
        val sanedDispatchId: String,
        val sanedOtherDetails: String,
        val innerStatus: String,
    )
    // The rejection type is a raw Int, and the out-of-stock list reuses the same item type as the
    // order's own product list.
    data class OrderRejectionReason(
        val rejectionType: Int,
        val busyForMinutes: Int,
        val outOfStockOrderItems: List<OrderCustomerProductItems>,
        val rejectionName: String,
        val note: String,
    ) {
        /**
         * This empty companion lets extension functions be declared on it and called through the
         * type name itself.
         */
        companion object
    }

    // Unlike branchLocation on the order, this location is nullable, and the address type is held
    // both as an enum and as a string.
    data class OrderAddress(
        val addressId: Int,
        val name: String,
        val details: String,
        val type: OrderDetailsAddressType,
        val typeStr: String,
        val street: String,
        val zipCode: String,
        val city: String,
        val province: String,
        val country: String,
        val location: Location?,
    )

    // The expiry is a LocalDate, so it carries no time of day.
    data class CardDetails(
        val id: String,
        val cardHolderName : String,
        val cardNumber: String,
        val expiryDate: LocalDate,
        val scheme: CardScheme,
        val provider: String,
    )

    // The saved card id may be null, and nothing here ties it to paymentCard or to the method
    // type.
    data class Payment(
        val paymentMethodType: PaymentMethodType,
        val savedCardId: String?,
        val paymentStatus: OrderPaymentStatus,
    )

    // This empty companion likewise lets extensions be attached to the outer type's name.
    companion object {}

    // Ordinals follow declaration order, so inserting or reordering constants changes them;
    // UNKNOWN is declared last.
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
        UNKNOWN,
    }
}
