/*
 * Converts one domain order line into the display OrderItem. The four price amounts are each
 * formatted through PriceFormatter.AmountFormatter with the line's own currency code, country code
 * and country id. The nested product is handed to ProductItemMapper.
 */
package com.zenrara.orders.presentation.merchant.orders.data

import com.zenrara.core.utilities.PriceFormatter
import com.zenrara.orders.domain.model.merchant.OrderMerchantItems

class OrderItemMapper {
    /**
     * Created once per OrderItemMapper and reused for every item; ProductItemMapper has no fields,
     * so reuse carries nothing from one call to the next.
     */
    private val productItemMapper = ProductItemMapper()

    fun toOrderItem(domain: OrderMerchantItems): MerchantOrder.OrderItem =
        MerchantOrder.OrderItem(
            orderItemId = domain.id,
            itemId = domain.itemId,
            totalPrice = PriceFormatter.AmountFormatter.format(
                domain.totalPrice,
                domain.currencyCode,
                domain.countryCode,
                domain.countryId
            ),
            totalPriceVat = PriceFormatter.AmountFormatter.format(
                domain.totalPriceVat,
                domain.currencyCode,
                domain.countryCode,
                domain.countryId
            ),
            totalPriceWithoutVat = PriceFormatter.AmountFormatter.format(
                domain.totalPriceWithoutVat,
                domain.currencyCode,
                domain.countryCode,
                domain.countryId
            ),
            unitPrice = PriceFormatter.AmountFormatter.format(
                domain.unitPrice,
                domain.currencyCode,
                domain.countryCode,
                domain.countryId
            ),
            quantity = domain.quantity,
            uiOrderProductItem = productItemMapper.toProductItem(domain.product)
        )

}
