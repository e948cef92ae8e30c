/*
 * Deletes the order's driver tip through the view model, passing the order id as text.
 */
package net.fendevik.orderdetail.presentation

import net.fendevik.orderdetail.domain.model.OrderDetails

suspend fun deleteDriverTipBlock(model: OrderDetailsViewModel, details: OrderDetails) =
    model.deleteDriverTip(details.orderId.toString())
