/*
 * Holds the checkout price summary as display-ready text: CheckoutSummaryMapper.map formats each
 * amount with the branch currency, and most rows come with a Boolean that decides whether the row
 * is shown.
 */
package com.zenrara.orders.presentation.customer.createOrder.data

/**
 * Every amount here is formatted text except primeMinimumOrderPercentage, which stays a raw ratio.
 * As a data class, two summaries are equal only when all fields match.
 */
data class UiPurchaseSummary(
    val cartAmount: String,
    val deliveryCharges: String,
    val originalDeliveryChargePrice: String,
    val vat: String,
    val vatRate: String,
    val showVat: Boolean,
    val totalAmount: String,
    val couponDiscount: String,
    val showCouponDiscount: Boolean,
    val deliveryDiscount: String,
    val showDeliveryDiscount: Boolean,
    val cashback: String,
    val showCashback: Boolean,
    val walletBalance: String,
    val showWalletDiscount: Boolean,
    val tin: String,
    val previousDebt: String,
    val showPreviousDebt: Boolean,
    val canCheckoutWithBuyNowPayLater: Boolean,
    val buyNowPayLaterMessage: String,
    val isPrimeOrder : Boolean,
    val primeMinimumOrderAmount : String,
    val primeRemainingAmount: String,
    val showPrimeDeliveryDiscount: Boolean,
    val showPrimeMinimumOrderAmountLayout: Boolean,
    val primeMinimumOrderPercentage: Double,
    val isPrimeFreeDeliveryApplied: Boolean,
    val giftWrappingFees: String,
    val showGiftWrappingFees: Boolean,
)
