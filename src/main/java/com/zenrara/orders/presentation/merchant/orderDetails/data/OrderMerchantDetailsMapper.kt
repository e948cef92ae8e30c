/*
 * Turns a merchant order's domain pricing into display text for the purchase summary. Each amount
 * goes to the shared price formatter with the same currency code, country code and country id. The
 * mapper keeps no state, so one instance can map any number of orders.
 */
package com.zenrara.orders.presentation.merchant.orderDetails.data

import com.zenrara.core.utilities.PriceFormatter
import com.zenrara.orders.domain.model.merchant.OrderMerchantDetails

class OrderMerchantDetailsMapper {
    fun map(domain: OrderMerchantDetails): UiMerchantPurchasesSummary {
        // Cart and delivery use the VAT-exclusive prices, while the total uses the full price. The
        // VAT rate is truncated, so 15.5 becomes "15%". The wallet discount gets a leading minus,
        // and its row and the VAT row are flagged visible only when their value is above zero.
        return UiMerchantPurchasesSummary(
            cartAmount = PriceFormatter.AmountFormatter.format(
                domain.totalPriceWithoutVat,
                domain.currencyCode,
                domain.countryCode,
                domain.countryId
            ),
            deliveryCharges = PriceFormatter.AmountFormatter.format(
                domain.deliveryChargePriceWithoutVat,
                domain.currencyCode,
                domain.countryCode,
                domain.countryId
            ),
            vat = PriceFormatter.AmountFormatter.format(
                domain.totalPriceVat,
                domain.currencyCode,
                domain.countryCode,
                domain.countryId
            ),
            vatRate = "${domain.vatRate.toInt()}%",
            showVat =domain.vatRate > 0.0,
            totalAmount = PriceFormatter.AmountFormatter.format(
                domain.totalPrice,
                domain.currencyCode,
                domain.countryCode,
                domain.countryId
            ),
            walletBalance = "-${PriceFormatter.AmountFormatter.format(
                domain.walletDiscountPrice,
                domain.currencyCode,
                domain.countryCode,
                domain.countryId
            )}",
            showWalletDiscount = domain.walletDiscountPrice > 0.0,
            tin = domain.tin
            )
    }

}
