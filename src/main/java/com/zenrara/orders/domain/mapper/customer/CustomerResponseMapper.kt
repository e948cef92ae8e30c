/*
 * Converts the checkout summary returned by the server into a CheckoutDetails with no nullable
 * fields, replacing each absent value with a fixed fallback so later code reads plain numbers,
 * strings and booleans. The mapping is a single pass over the DTO, and nothing is kept between
 * calls.
 */
package com.zenrara.orders.domain.mapper.customer

import com.zenrara.orders.data.remote.dto.customer.response.CheckOutResponseDto
import com.zenrara.orders.domain.model.customer.CheckoutDetails

class CustomerResponseMapper {

    // Missing amounts are marked with Int.MIN_VALUE
    fun toDomain(apiDTO: CheckOutResponseDto): CheckoutDetails {
        // previousDebt and primeMinimumOrderAmount fall back to Double.MIN_VALUE instead, the
        // smallest positive double, not a negative value. A zero or negative previousDebt also
        // becomes Double.MIN_VALUE. A missing tin becomes "-" and a missing buy-now-pay-later
        // message an empty string.
        return CheckoutDetails(
            totalPrice = apiDTO.totalPrice ?: Int.MIN_VALUE.toDouble(),
            totalPriceVat = apiDTO.totalPriceVat ?: Int.MIN_VALUE.toDouble(),
            totalPriceWithoutVat = apiDTO.totalPriceWithoutVat ?: Int.MIN_VALUE.toDouble(),

            deliveryChargePrice = apiDTO.deliveryChargePrice ?: Int.MIN_VALUE.toDouble(),
            deliveryChargePriceVat = apiDTO.deliveryChargePriceVat ?: Int.MIN_VALUE.toDouble(),
            deliveryChargePriceWithoutVat = apiDTO.deliveryChargePriceWithoutVat ?: Int.MIN_VALUE.toDouble(),
            originalDeliveryChargePrice = apiDTO.originalDeliveryChargePrice ?: Int.MIN_VALUE.toDouble(),

            totalVat = apiDTO.totalVat ?: Int.MIN_VALUE.toDouble(),
            totalAmount = apiDTO.totalAmount ?: Int.MIN_VALUE.toDouble(),

            couponDiscountPrice = apiDTO.couponDiscountPrice ?: Int.MIN_VALUE.toDouble(),
            deliveryDiscountPrice = apiDTO.deliveryDiscountPrice ?: Int.MIN_VALUE.toDouble(),
            cashback = apiDTO.cashback ?: Int.MIN_VALUE.toDouble(),
            walletDiscountPrice = apiDTO.walletDiscountPrice ?: Int.MIN_VALUE.toDouble(),

            totalPikCommision = apiDTO.totalPikCommision ?: Int.MIN_VALUE.toDouble(),
            totalPikCommisionVat = apiDTO.totalPikCommisionVat ?: Int.MIN_VALUE.toDouble(),
            totalPikCommisionWithoutVat = apiDTO.totalPikCommisionWithoutVat ?: Int.MIN_VALUE.toDouble(),
            tin = apiDTO.tin ?: "-",

            previousDebt = apiDTO.previousDebt?.takeIf { it > 0.0 } ?: Double.MIN_VALUE,
            canCheckoutWithBuyNowPayLater = apiDTO.canCheckoutWithBuyNowPayLater ?: false,
            buyNowPayLaterMessage = apiDTO.buyNowPayLaterMessage ?: "",
            isPrimeOrder = apiDTO.isPrimeOrder ?: false,
            primeMinimumOrderAmount = apiDTO.primeMinimumOrderAmount ?: Double.MIN_VALUE
        )
    }
}
