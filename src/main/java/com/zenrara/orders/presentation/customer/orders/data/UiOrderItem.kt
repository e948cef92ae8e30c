/*
 * Holds one customer order in display-ready form: prices, dates and labels are already Strings,
 * and nested types describe the delivery address, each product line and the rejection reason.
 * Nothing here computes values; Kotlin's generated equals, hashCode and copy compare or duplicate
 * every field, product lists included.
 */
package com.zenrara.orders.presentation.customer.orders.data

import com.zenrara.location.domain.model.Location
import com.zenrara.orders.domain.model.customer.GiftInfo
import com.zenrara.orders.domain.model.customer.OrderCustomerDetails
import com.zenrara.orders.domain.model.customer.OrderCustomerStatus
import com.zenrara.orders.domain.model.customer.OrderCustomerType
import com.zenrara.orders.domain.model.customer.OrderDetailsAddressType

/**
 * Several optional amounts come paired with a flag, such as couponDiscount with showCouponDiscount
 * and cashback with showCashback, so a value and its flag should be set together when one is
 * built. Only orderAddress, payment and giftInfo may be null; every other field needs a real
 * value.
 */
data class UiOrderItem(
    val orderId: Long,
    val storeId: Long,
    val storeName: String,
    val createdOn: String,
    val phoneNumber: String,
    val orderScheduledOn: String,
    val storeLogoUrl: String,
    val orderProductItems: List<UiOrderProductItem>,
    val branchId: Long,
    val orderCustomerStatus: OrderCustomerStatus,
    val orderCustomerType: OrderCustomerType,
    val couponCode: String,
    val couponSuccessMsg: String,
    val totalPrice: String,
    val deliveryChargePrice: String,
    val originalDeliveryChargePrice: String,
    val totalVat: String,
    val totalAmount: String,
    val couponDiscount: String,
    val showCouponDiscount: Boolean,
    val deliveryDiscount: String,
    val showDeliveryDiscount: Boolean,
    val cashback: String,
    val showCashback: Boolean,
    val walletDiscountPrice: String,
    val showWalletDiscountPrice: Boolean,
    val orderAddress: UiOrderAddress?,

    val canTrackOrder: Boolean,
    val canCancelOrder: Boolean,
    val canReturnOrder: Boolean,
    val canReviewOrder: Boolean,
    val payment: OrderCustomerDetails.Payment?,
    val showPaymentStatus: Boolean,
    val timeoutIntervalInMinutes: Int,
    val isGiftOrder: Boolean,
    val giftInfo: GiftInfo?,
    val invoiceUrl: String,
    val rejectionReason: UiOrderRejectionReason,
    val notes: String,
    val showNotes: Boolean,
    val previousDebt: String,
    val showPreviousDebt: Boolean,
    val acceptsBuyNowPayLater: Boolean,
    val canCheckoutWithBuyNowPayLater: Boolean,
    val buyNowPayLaterMessage: String,
    val isPrimeOrder: Boolean,
    val showPrimeDeliveryDiscount: Boolean,
    val courierName: String,
    val trackingNumber: String,
    val showCourierInfo: Boolean,
    val showOtp: Boolean,
    val otp: String
) {



    // The domain enum type and the text field typeStr are stored separately and nothing here keeps
    // them consistent, so a copy that changes one should change the other. Only location may be
    // null.
    data class UiOrderAddress(
        val id: Int,
        val name: String,
        val details: String,
        val type: OrderDetailsAddressType,
        val typeStr: String,
        val street: String,
        val zipCode: String,
        val province: String,
        val city: String,
        val country: String,
        val fullAddressText: String,
        val location: Location?
    )
    // Prices stay Strings like the parent's amounts. The redeemable fields and
    // redemptionInstructions exist on every line, so lines without a code still need values for
    // them.
    data class UiOrderProductItem(
        val id: Int,
        val itemId: String,
        val name: String,
        val variantName: String,
        val description: String,
        val quantity: Int,
        val imageUrl: String,
        val branchId: Long,
        val unitPrice: String,
        val isDiscount: Boolean,
        val discountLabel: String,
        val discountText: String,
        val originalPrice: String,
        val redeemableCode: String,
        val redeemableCodeImage: String,
        val redeemableCodeExpiryDate: String,
        val redeemablePin: String,
        val redeemableUrl: String,
        val redemptionInstructions: String
    )
    // rejectionType is a plain Int rather than an enum, and outOfStockOrderItems reuses
    // UiOrderProductItem, so rejected lines carry the same fields as the order's own product list.
    data class UiOrderRejectionReason(
        val rejectionType: Int,
        val busyForMinutes: Int,
        val outOfStockOrderItems: List<UiOrderProductItem>,
        val rejectionName: String,
        val note: String
    )

}
