package com.zenrara.orders.domain.mapper.customer

import com.zenrara.orders.data.remote.dto.customer.response.CheckCouponResponseDto
import com.zenrara.orders.domain.model.customer.CheckoutDetails
import com.zenrara.orders.domain.model.customer.CouponResponse

/**
 * Holds no state: map only reads its argument and builds a new CouponResponse on each call, so one
 * instance can serve any number of calls. For example, a response with isValidCoupon null and no
 * checkout block maps to isValidCoupon false and totalPrice -2147483648.0.
 */
class CustomerMapper {
    // Missing amounts fall back to Int.MIN_VALUE as a sentinel value.
    fun map(apiDTO: CheckCouponResponseDto): CouponResponse {
        // Two fields do not use Int.MIN_VALUE. previousDebt and primeMinimumOrderAmount
        // fall back to Double.MIN_VALUE, which is the smallest positive double, not a negative
        // number, so a "less than zero" test won't spot them. A previousDebt of zero or below is
        // also replaced, so a zero debt and a missing one look the same.
        return CouponResponse(
            message = apiDTO.message ?: "-",
            isValidCoupon = apiDTO.isValidCoupon ?: false,
            checkOutDetails = CheckoutDetails(
                totalPrice = apiDTO.checkOutResponseDto?.totalPrice ?: Int.MIN_VALUE.toDouble(),
                totalPriceVat = apiDTO.checkOutResponseDto?.totalPriceVat ?: Int.MIN_VALUE.toDouble(),
                totalPriceWithoutVat = apiDTO.checkOutResponseDto?.totalPriceWithoutVat ?: Int.MIN_VALUE.toDouble(),
                deliveryChargePrice = apiDTO.checkOutResponseDto?.deliveryChargePrice ?: Int.MIN_VALUE.toDouble(),
                deliveryChargePriceVat = apiDTO.checkOutResponseDto?.deliveryChargePriceVat
                    ?: Int.MIN_VALUE.toDouble(),
                deliveryChargePriceWithoutVat = apiDTO.checkOutResponseDto?.deliveryChargePriceWithoutVat ?: Int.MIN_VALUE.toDouble(),
                originalDeliveryChargePrice = apiDTO.checkOutResponseDto?.originalDeliveryChargePrice ?: Int.MIN_VALUE.toDouble(),
                totalVat = apiDTO.checkOutResponseDto?.totalVat ?: Int.MIN_VALUE.toDouble(),
                totalAmount = apiDTO.checkOutResponseDto?.totalAmount ?: Int.MIN_VALUE.toDouble(),
                couponDiscountPrice = apiDTO.checkOutResponseDto?.couponDiscountPrice ?: Int.MIN_VALUE.toDouble(),
                deliveryDiscountPrice = apiDTO.checkOutResponseDto?.deliveryDiscountPrice
                    ?: Int.MIN_VALUE.toDouble(),
                cashback = apiDTO.checkOutResponseDto?.cashback ?: Int.MIN_VALUE.toDouble(),
                walletDiscountPrice = apiDTO.checkOutResponseDto?.walletDiscountPrice ?: Int.MIN_VALUE.toDouble(),
                totalPikCommision = apiDTO.checkOutResponseDto?.totalPikCommision ?: Int.MIN_VALUE.toDouble(),
                totalPikCommisionVat = apiDTO.checkOutResponseDto?.totalPikCommisionVat
                    ?: Int.MIN_VALUE.toDouble(),
                totalPikCommisionWithoutVat = apiDTO.checkOutResponseDto?.totalPikCommisionWithoutVat ?: Int.MIN_VALUE.toDouble(),
                tin = apiDTO.checkOutResponseDto?.tin ?: "-",
                previousDebt = apiDTO.checkOutResponseDto?.previousDebt?.takeIf { it > 0 }
                    ?: Double.MIN_VALUE,
                canCheckoutWithBuyNowPayLater = apiDTO.checkOutResponseDto?.canCheckoutWithBuyNowPayLater
                    ?: false,
                buyNowPayLaterMessage = apiDTO.checkOutResponseDto?.buyNowPayLaterMessage ?: "",
                isPrimeOrder = apiDTO.checkOutResponseDto?.isPrimeOrder
                    ?: false,
                primeMinimumOrderAmount =
                    apiDTO.checkOutResponseDto?.primeMinimumOrderAmount
                        ?: Double.MIN_VALUE,
            )
        )
    }
}
