/*
 * Loads an order's details through the view model, sending its order and branch ids as strings.
 */
package net.fendevik.orderdetail.presentation

import net.fendevik.orderdetail.domain.model.OrderDetails

suspend fun getOrderDetailsBlock(
    model: OrderDetailsViewModel,
    details: OrderDetails
) = model.getOrderDetails(details.orderId.toString(), details.branchId.toString())
