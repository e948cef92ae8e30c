package com.zenrara.orders.presentation.customer.createOrder.data

import com.zenrara.core.utilities.PriceFormatter
import com.zenrara.core.utilities.TextFormatter
import com.zenrara.orders.domain.model.customer.CheckoutDetailsV2
import kotlin.math.abs

/**
 * Turns checkout details into display strings. Every amount uses the branch's currency code,
 * symbol and symbol position.
 */
class CheckoutSummaryMapper {
    /**
     * The cart amount and delivery charge are shown without VAT (the VAT has its own row), as on
     * the order details. Coupon, delivery-discount and wallet strings always get a leading "-", even when their show
     * flag is false. previousDebt is hidden only when it equals Double.MIN_VALUE exactly, so a
     * debt of 0.0 still shows.
     */
    fun map(domain: CheckoutDetailsV2): UiPurchaseSummary {
        // Delivery becomes a two-language label only when the charge is exactly 0.0. vatRate is
        // truncated, so 15.9 shows as "15%". primeRemainingAmount is an absolute gap: a minimum of
        // 100 with a cart totalPrice of 70 or 130 gives 30 either way, so it reads as "remaining"
        // only while the cart total is below the minimum. primeMinimumOrderPercentage divides
        // totalAmount, not the cart's totalPrice, by the minimum: 50 / 200 = 0.25. A zero minimum
        // yields Infinity, or NaN when the total is also zero. The gift wrapping fee is formatted,
        // but its row is always hidden.
        return UiPurchaseSummary(
            cartAmount = PriceFormatter.AmountFormatter.format(
                amount = domain.cart.amounts.totalPriceWithoutVat,
                currency = domain.branch.currencyCode,
                countryCode = domain.branch.countryCode,
                phoneCode = domain.branch.countryId
            ),
            deliveryCharges = if(domain.cart.amounts.deliveryChargePriceWithoutVat == 0.toDouble()) TextFormatter.chooseByLocale("Free Delivery","\u062a\u0648\u0635\u064a\u0644 \u0645\u062c\u0627\u0646\u064a") else PriceFormatter.AmountFormatter.format(
                amount = domain.cart.amounts.deliveryChargePriceWithoutVat,
                currency = domain.branch.currencyCode,
                countryCode = domain.branch.countryCode,
                phoneCode = domain.branch.countryId
            ),
            originalDeliveryChargePrice = PriceFormatter.AmountFormatter.format(
                amount = domain.cart.amounts.originalDeliveryChargePrice,
                currency = domain.branch.currencyCode,
                countryCode = domain.branch.countryCode,
                phoneCode = domain.branch.countryId
            ),
            vat = PriceFormatter.AmountFormatter.format(
                amount = domain.cart.amounts.totalVat,
                currency = domain.branch.currencyCode,
                countryCode = domain.branch.countryCode,
                phoneCode = domain.branch.countryId
            ),
            vatRate = domain.branch.vatRate.toInt().toString() +"%",
            showVat = domain.branch.vatRate > 0,
            totalAmount = PriceFormatter.AmountFormatter.format(
                amount = domain.cart.amounts.totalAmount,
                currency = domain.branch.currencyCode,
                countryCode = domain.branch.countryCode,
                phoneCode = domain.branch.countryId
            ),
            couponDiscount = "-" + PriceFormatter.AmountFormatter.format(
                amount = domain.cart.amounts.couponDiscountPrice,
                currency = domain.branch.currencyCode,
                countryCode = domain.branch.countryCode,
                phoneCode = domain.branch.countryId
            ),
            deliveryDiscount ="-" + PriceFormatter.AmountFormatter.format(
                amount = domain.cart.amounts.deliveryDiscountPrice,
                currency = domain.branch.currencyCode,
                countryCode = domain.branch.countryCode,
                phoneCode = domain.branch.countryId
            ),
            cashback = PriceFormatter.AmountFormatter.format(
                amount = domain.cart.amounts.cashback,
                currency = domain.branch.currencyCode,
                countryCode = domain.branch.countryCode,
                phoneCode = domain.branch.countryId
            ),
            walletBalance = "-" + PriceFormatter.AmountFormatter.format(
                amount = domain.cart.amounts.walletDiscountPrice,
                currency = domain.branch.currencyCode,
                countryCode = domain.branch.countryCode,
                phoneCode = domain.branch.countryId
            ),
            showCouponDiscount = domain.cart.amounts.couponDiscountPrice > 0,
            showDeliveryDiscount = domain.cart.amounts.deliveryDiscountPrice > 0,
            showCashback = domain.cart.amounts.cashback > 0,
            showWalletDiscount = domain.cart.amounts.walletDiscountPrice > 0,
            tin = domain.cart.amounts.tin,
            previousDebt = PriceFormatter.AmountFormatter.format(
                amount = domain.cart.amounts.previousDebt,
                currency = domain.branch.currencyCode,
                countryCode = domain.branch.countryCode,
                phoneCode = domain.branch.countryId
            ),
            showPreviousDebt = domain.cart.amounts.previousDebt != Double.MIN_VALUE,
            canCheckoutWithBuyNowPayLater = domain.cart.canCheckoutWithBuyNowPayLater,
            buyNowPayLaterMessage = domain.cart.buyNowPayLaterMessage,
            isPrimeOrder = domain.cart.isPrimeOrder,
            primeMinimumOrderAmount = PriceFormatter.AmountFormatter.format(
                amount = domain.cart.amounts.primeMinimumOrderAmount,
                currency = domain.branch.currencyCode,
                countryCode = domain.branch.countryCode,
                phoneCode = domain.branch.countryId
            ),
            primeRemainingAmount = PriceFormatter.AmountFormatter.format(
                amount = abs(domain.cart.amounts.primeMinimumOrderAmount - domain.cart.amounts.totalPrice),
                currency = domain.branch.currencyCode,
                countryCode = domain.branch.countryCode,
                phoneCode = domain.branch.countryId
            ),
            showPrimeDeliveryDiscount = domain.cart.isPrimeOrder && domain.cart.amounts.originalDeliveryChargePrice != domain.cart.amounts.deliveryChargePrice,
            showPrimeMinimumOrderAmountLayout = (domain.cart.isPrimeOrder && domain.cart.amounts.totalPrice < domain.cart.amounts.primeMinimumOrderAmount),
            primeMinimumOrderPercentage = domain.cart.amounts.totalAmount / domain.cart.amounts.primeMinimumOrderAmount,
            isPrimeFreeDeliveryApplied = domain.cart.amounts.totalPrice >= domain.cart.amounts.primeMinimumOrderAmount,
            giftWrappingFees = PriceFormatter.AmountFormatter.format(
                amount = domain.branch.giftWrappingFee,
                currency = domain.branch.currencyCode,
                countryCode = domain.branch.countryCode,
                phoneCode = domain.branch.countryId
            ),
            showGiftWrappingFees = false,
        )
    }

}
