package com.zenrara.orders.data.remote.dto.customer.response

import kotlinx.serialization.Serializable

/**
 * Price summary of a checkout (the "checkout" object of the coupon check and the checkout reply).
 * Every field defaults to null, so an absent key decodes to null.
 */
@Serializable
data class CheckOutResponseDto(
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
    val totalPikCommision: Double? = null,
    val totalPikCommisionVat: Double? = null,
    val totalPikCommisionWithoutVat: Double? = null,
    val tin: String? = null,
    val previousDebt: Double? = null,
    val canCheckoutWithBuyNowPayLater: Boolean? = null,
    val buyNowPayLaterMessage: String? = null,
    val currency: String? = null,
    val isPrimeOrder: Boolean? = null,
    val primeMinimumOrderAmount: Double? = null,
)
