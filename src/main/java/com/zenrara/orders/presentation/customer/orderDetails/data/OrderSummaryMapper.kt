/*
 * Converts domain order details into display strings and visibility flags for a purchase summary.
 * Every money value goes through the same AmountFormatter call with the order's currency code,
 * country code and country id, so all amounts share one format. Discount rows and the wallet row
 * get a leading minus sign, and each optional row is switched on by its own test on the raw domain
 * number, not on the formatted text.
 */
package com.zenrara.orders.presentation.customer.orderDetails.data

import com.zenrara.core.utilities.PriceFormatter
import com.zenrara.core.utilities.TextFormatter
import com.zenrara.orders.domain.model.customer.OrderCustomerDetails
import com.zenrara.orders.presentation.customer.createOrder.data.UiPurchaseSummary

/**
 * Has no fields, so one instance can serve any number of orders, and toSummary builds a new
 * summary on each call.
 */
class OrderSummaryMapper {

    /**
     * Delivery charges become the locale's free-delivery text only when the pre-VAT charge equals
     * exactly 0.0. The VAT rate is truncated by toInt, so 15.5 shows as "15%", and the VAT row
     * shows for any rate above zero. Discount, cashback and wallet rows show only above zero,
     * though their strings are always built. Previous debt shows unless it equals
     * Double.MIN_VALUE. The three unnamed arguments after showPrimeDeliveryDiscount fill the
     * following UiPurchaseSummary parameters by position. Prime amounts are fixed as "-", and gift
     * wrapping fees are never shown.
     */
    fun toSummary(domain: OrderCustomerDetails) = UiPurchaseSummary(
        cartAmount = PriceFormatter.AmountFormatter.format(
            amount = domain.totalPriceWithoutVat, currency = domain.currencyCode,
            countryCode = domain.countryCode, phoneCode = domain.countryId
        ),
        deliveryCharges = if (domain.deliveryChargePriceWithoutVat == 0.0) TextFormatter.chooseByLocale(
           "Free Delivery","توصيل مجاني"
        ) else PriceFormatter.AmountFormatter.format(
            amount = domain.deliveryChargePriceWithoutVat, currency = domain.currencyCode,
            countryCode = domain.countryCode, phoneCode = domain.countryId
        ),

        originalDeliveryChargePrice = PriceFormatter.AmountFormatter.format(
            amount = domain.originalDeliveryChargePrice, currency = domain.currencyCode,
            countryCode = domain.countryCode, phoneCode = domain.countryId
        ),
        vat = PriceFormatter.AmountFormatter.format(
            amount = domain.totalVat, currency = domain.currencyCode,
            countryCode = domain.countryCode, phoneCode = domain.countryId
        ),
        vatRate = "${domain.vatRate.toInt()}%",
        showVat = domain.vatRate>0.0,
        totalAmount = PriceFormatter.AmountFormatter.format(
            amount = domain.totalAmount, currency = domain.currencyCode,
            countryCode = domain.countryCode, phoneCode = domain.countryId
        ),
        couponDiscount = "-${PriceFormatter.AmountFormatter.format(
            amount = domain.couponDiscountPrice, currency = domain.currencyCode,
            countryCode = domain.countryCode, phoneCode = domain.countryId
        )}",
        showCouponDiscount = domain.couponDiscountPrice>0.0,
        deliveryDiscount = "-${PriceFormatter.AmountFormatter.format(
            amount = domain.deliveryDiscountPrice, currency = domain.currencyCode,
            countryCode = domain.countryCode, phoneCode = domain.countryId
        )}",
        showDeliveryDiscount = domain.deliveryDiscountPrice>0.0,
        cashback = PriceFormatter.AmountFormatter.format(
            amount = domain.cashback, currency = domain.currencyCode,
            countryCode = domain.countryCode, phoneCode = domain.countryId
        ),
        showCashback = domain.cashback>0.0,
        walletBalance = "-${PriceFormatter.AmountFormatter.format(
            amount = domain.walletDiscountPrice, currency = domain.currencyCode,
            countryCode = domain.countryCode, phoneCode = domain.countryId
        )}",
        showWalletDiscount = domain.walletDiscountPrice>0.0,
        tin = domain.tin,
        previousDebt = PriceFormatter.AmountFormatter.format(
            amount = domain.previousDebt, currency = domain.currencyCode,
            countryCode = domain.countryCode, phoneCode = domain.countryId
        ),
        showPreviousDebt = domain.previousDebt!= Double.MIN_VALUE,
        canCheckoutWithBuyNowPayLater=  domain.canCheckoutWithBuyNowPayLater,
        buyNowPayLaterMessage=  domain.buyNowPayLaterMessage,
        isPrimeOrder = domain.isPrimeOrder,
        primeMinimumOrderAmount = "-",
        primeRemainingAmount = "-",
        showPrimeDeliveryDiscount = domain.originalDeliveryChargePrice!=domain.deliveryChargePrice,
        false,
        Double.MIN_VALUE,
        false,
        giftWrappingFees = PriceFormatter.AmountFormatter.format(
            amount = domain.giftWrappingFee, currency = domain.currencyCode,
            countryCode = domain.countryCode, phoneCode = domain.countryId
        ),
        showGiftWrappingFees = false

    )
}
