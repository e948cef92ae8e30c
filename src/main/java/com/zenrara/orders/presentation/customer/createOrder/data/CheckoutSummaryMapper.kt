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
     * Coupon, delivery-discount and wallet strings always get a leading "-", even when their show
     * flag is false. previousDebt is hidden only when it equals Double.MIN_VALUE exactly, so a
     * debt of 0.0 still shows.
     */
    fun map(domain: CheckoutDetailsV2): UiPurchaseSummary {
        // Delivery becomes a two-language label only when the charge is exactly 0.0. vatRate is
        // truncated, so 15.9 shows as "15%". primeRemainingAmount is an absolute gap: a minimum of
        // 100 with a current amount of 70 or 130 gives 30 either way, so it reads as "remaining"
        // only while current is below the minimum. primeMinimumOrderPercentage divides
        // totalAmount, not currentOrderAmount, by the minimum: 50 / 200 = 0.25. A zero minimum
        // yields Infinity, or NaN when the total is also zero. The gift wrapping fee is formatted,
        // but its row is always hidden.
        return UiPurchaseSummary(
            cartAmount = PriceFormatter.AmountFormatter.format(
                price = domain.cart.pricing.cartAmount,
                currency = domain.branch.currencyCode,
                currencySymbol = domain.branch.currencySymbol,
                currencySymbolType = domain.branch.currencyPosition
            ),
            deliveryCharges = if(domain.cart.pricing.deliveryCharges == 0.toDouble()) TextFormatter.chooseByLocale("Free Delivery","\u062a\u0648\u0635\u064a\u0644 \u0645\u062c\u0627\u0646\u064a") else PriceFormatter.AmountFormatter.format(
                price = domain.cart.pricing.deliveryCharges,
                currency = domain.branch.currencyCode,
                currencySymbol = domain.branch.currencySymbol,
                currencySymbolType = domain.branch.currencyPosition
            ),
            originalDeliveryChargePrice = PriceFormatter.AmountFormatter.format(
                price = domain.cart.pricing.originalDeliveryChargePrice,
                currency = domain.branch.currencyCode,
                currencySymbol = domain.branch.currencySymbol,
                currencySymbolType = domain.branch.currencyPosition
            ),
            vat = PriceFormatter.AmountFormatter.format(
                price = domain.cart.pricing.vat,
                currency = domain.branch.currencyCode,
                currencySymbol = domain.branch.currencySymbol,
                currencySymbolType = domain.branch.currencyPosition
            ),
            vatRate = domain.branch.vatRate.toInt().toString() +"%",
            showVat = domain.branch.vatRate > 0,
            totalAmount = PriceFormatter.AmountFormatter.format(
                price = domain.cart.pricing.totalAmount,
                currency = domain.branch.currencyCode,
                currencySymbol = domain.branch.currencySymbol,
                currencySymbolType = domain.branch.currencyPosition
            ),
            couponDiscount = "-" + PriceFormatter.AmountFormatter.format(
                price = domain.cart.pricing.couponDiscount,
                currency = domain.branch.currencyCode,
                currencySymbol = domain.branch.currencySymbol,
                currencySymbolType = domain.branch.currencyPosition
            ),
            deliveryDiscount ="-" + PriceFormatter.AmountFormatter.format(
                price = domain.cart.pricing.deliveryDiscount,
                currency = domain.branch.currencyCode,
                currencySymbol = domain.branch.currencySymbol,
                currencySymbolType = domain.branch.currencyPosition
            ),
            cashback = PriceFormatter.AmountFormatter.format(
                price = domain.cart.pricing.cashback,
                currency = domain.branch.currencyCode,
                currencySymbol = domain.branch.currencySymbol,
                currencySymbolType = domain.branch.currencyPosition
            ),
            walletBalance = "-" + PriceFormatter.AmountFormatter.format(
                price = domain.cart.pricing.walletBalance,
                currency = domain.branch.currencyCode,
                currencySymbol = domain.branch.currencySymbol,
                currencySymbolType = domain.branch.currencyPosition
            ),
            showCouponDiscount = domain.cart.pricing.couponDiscount > 0,
            showDeliveryDiscount = domain.cart.pricing.deliveryDiscount > 0,
            showCashback = domain.cart.pricing.cashback > 0,
            showWalletDiscount = domain.cart.pricing.walletBalance > 0,
            tin = domain.cart.pricing.tin,
            previousDebt = PriceFormatter.AmountFormatter.format(
                price = domain.cart.pricing.previousDebt,
                currency = domain.branch.currencyCode,
                currencySymbol = domain.branch.currencySymbol,
                currencySymbolType = domain.branch.currencyPosition
            ),
            showPreviousDebt = domain.cart.pricing.previousDebt != Double.MIN_VALUE,
            canCheckoutWithBuyNowPayLater = domain.cart.canCheckoutWithBuyNowPayLater,
            buyNowPayLaterMessage = domain.cart.buyNowPayLaterMessage,
            isPrimeOrder = domain.cart.isPrimeOrder,
            primeMinimumOrderAmount = PriceFormatter.AmountFormatter.format(
                price = domain.cart.pricing.primeMinimumOrderAmount,
                currency = domain.branch.currencyCode,
                currencySymbol = domain.branch.currencySymbol,
                currencySymbolType = domain.branch.currencyPosition
            ),
            primeRemainingAmount = PriceFormatter.AmountFormatter.format(
                price = abs(domain.cart.pricing.primeMinimumOrderAmount - domain.cart.pricing.currentOrderAmount),
                currency = domain.branch.currencyCode,
                currencySymbol = domain.branch.currencySymbol,
                currencySymbolType = domain.branch.currencyPosition
            ),
            showPrimeDeliveryDiscount = domain.cart.isPrimeOrder && domain.cart.pricing.originalDeliveryChargePrice != domain.cart.pricing.primeDeliveryCharge,
            showPrimeMinimumOrderAmountLayout = (domain.cart.isPrimeOrder && domain.cart.pricing.currentOrderAmount < domain.cart.pricing.primeMinimumOrderAmount),
            primeMinimumOrderPercentage = domain.cart.pricing.totalAmount / domain.cart.pricing.primeMinimumOrderAmount,
            isPrimeFreeDeliveryApplied = domain.cart.pricing.currentOrderAmount >= domain.cart.pricing.primeMinimumOrderAmount,
            giftWrappingFees = PriceFormatter.AmountFormatter.format(
                price = domain.branch.giftWrappingFee,
                currency = domain.branch.currencyCode,
                currencySymbol = domain.branch.currencySymbol,
                currencySymbolType = domain.branch.currencyPosition
            ),
            showGiftWrappingFees = false,
        )
    }

}
