/*
 * Builds the price request for placing an order. Each of the four amounts comes from the offer
 * when there is one and its value is non-null, otherwise from the invoice before discount, so one
 * request can mix sources.
 */
package net.fendevik.cart.payment.domain.usecase

import net.fendevik.cart.payment.data.remote.model.request.PlaceOrderPricesRequest
import net.fendevik.orderdetail.domain.model.InvoiceBeforeDiscount
import net.fendevik.orderdetail.domain.model.Offer

class PlaceOrderPricesMapper {
    fun toPlaceOrderPricesRequest(
        invoiceBeforeDiscount: InvoiceBeforeDiscount,
        offer: Offer?
    ): PlaceOrderPricesRequest {
        return PlaceOrderPricesRequest(
            orderAmount = offer?.subTotal ?: invoiceBeforeDiscount.subTotal,
            deliveryPrice = offer?.delivery ?: invoiceBeforeDiscount.delivery,
            totalAmount = offer?.total ?: invoiceBeforeDiscount.total,
            vatAmount = offer?.vatCost ?: invoiceBeforeDiscount.vatCost,
        )
    }
}
