/*
 * Holds the price breakdown shown at checkout as plain Doubles. Many amounts come as total, VAT
 * and without-VAT triples, alongside discounts, wallet use, cashback, debt and payment-option
 * flags. The class derives and checks nothing, so keeping these figures consistent rests on
 * whoever builds it.
 */
package com.zenrara.orders.domain.model.customer

data class CheckoutDetails(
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
    val totalPikCommision: Double,
    val totalPikCommisionVat: Double,
    val totalPikCommisionWithoutVat: Double,
    val tin: String,
    val previousDebt: Double,
    val canCheckoutWithBuyNowPayLater: Boolean,
    val buyNowPayLaterMessage: String,
    val isPrimeOrder: Boolean,
    val primeMinimumOrderAmount: Double
)
