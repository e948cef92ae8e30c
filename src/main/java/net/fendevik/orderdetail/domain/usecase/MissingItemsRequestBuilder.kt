/*
 * Turns the items a customer marked as missing into one request, together with a total amount.
 * Three kinds of input go into the request: menu items, combo items and third-party order lines.
 * Each one becomes an entry whose amount is the unit price. Each one also adds its unit price
 * times its missing quantity to a running total, and that total starts from the order's delivery
 * fee. The fee is taken from the offer invoice when there is one, or else from the plain invoice.
 * It goes through the currency formatter and is then parsed back to a number.
 */
package net.fendevik.orderdetail.domain.usecase

import net.fendevik.core.util.CurrencyFormatter
import net.fendevik.orderdetail.data.remote.model.request.MissingItem
import net.fendevik.orderdetail.data.remote.model.request.MissingItemsRequest
import net.fendevik.orderdetail.domain.model.ComboItem
import net.fendevik.orderdetail.domain.model.InvoiceBeforeDiscount
import net.fendevik.orderdetail.domain.model.MenuItemDetail
import net.fendevik.orderdetail.domain.model.MissingItemsOrderDetail
import net.fendevik.orderdetail.domain.model.Offer
import net.fendevik.orderdetail.domain.model.ThirdPartyOrderDetails

class MissingItemsRequestBuilder constructor(
    private val currencyPrice: CurrencyFormatter,
) {
    fun build(
        orderDetails: MissingItemsOrderDetail,
        missingItems: List<MenuItemDetail>,
        missingComboItems: List<ComboItem>,
        missingUmcItems: List<ThirdPartyOrderDetails>,
    ): MissingItemsRequest {
        val requestItems = mutableListOf<MissingItem>()
        // The total starts from the formatted delivery fee
        var price: Double = parseDeliveryFee(
            orderDetails.invoiceBeforeDiscount,
            orderDetails.offerInvoice,
            orderDetails.currency
        )
        for (item in missingItems) {
            requestItems.add(
                MissingItem(
                    amount = item.amount / item.quantity,
                    comment = item.missingItemComment,
                    missingItemName = item.menuItemName,
                    orderLineItemId = item.orderLineItemId,
                    orderLineItemMivId = item.orderLineItemMivId,
                    quantity = item.missingItemQuantity,
                )
            )
            // The unit price is the line amount divided by the ordered quantity. For example,
            // amount 30 for 3 ordered with 2 missing adds 20 to the total.
            price += (item.amount / item.quantity).times(item.missingItemQuantity)
        }

        // Combo entries also carry the combo id, and they use missingItemCount as the missing
        // quantity.
        for (item in missingComboItems) {
            requestItems.add(
                MissingItem(
                    amount = item.price / item.quantity,
                    comment = item.missingComment,
                    missingItemName = item.comboName,
                    orderLineItemId = item.orderLineItemId.toLong(),
                    comboId = item.comboId.toInt(),
                    quantity = item.missingItemCount,
                )
            )
            price += ((item.price / item.quantity).times(item.missingItemCount))
        }

        // Third-party lines carry no line-item ids. Their entry name joins nameEn and nameAr with
        // " - " between them.
        for (item in missingUmcItems) {
            requestItems.add(
                MissingItem(
                    amount = item.price / item.quantity,
                    comment = item.missingItemComment,
                    missingItemName = "${item.nameEn} - ${item.nameAr}",
                    quantity = item.missingItemQuantity,
                )
            )
            price += ((item.price / item.quantity).times(item.missingItemQuantity))
        }

        return MissingItemsRequest(
            orderId = orderDetails.orderId,
            branchId = orderDetails.branchId,
            driverId = orderDetails.driverId,
            totalAmount = price,
            missingItems = requestItems
        )
    }

    private fun parseDeliveryFee(
        invoiceBeforeDiscount: InvoiceBeforeDiscount,
        offerInvoice: Offer?,
        currency: String,
    ): Double {
        return if (offerInvoice == null) {
            currencyPrice.formatAmount(invoiceBeforeDiscount.delivery, currency).toDouble()
        } else {
            currencyPrice.formatAmount(
                offerInvoice.delivery ?: invoiceBeforeDiscount.delivery,
                currency
            ).toDouble()
        }
    }
}
