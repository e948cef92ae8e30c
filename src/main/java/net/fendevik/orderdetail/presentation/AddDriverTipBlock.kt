/*
 * Builds an add-tip request from the order's id and the chosen tip's tipId, then returns what the
 * view model's addDriverTip gives back.
 */
package net.fendevik.orderdetail.presentation

import net.fendevik.orderdetail.data.remote.model.request.AddDriverTipRequest
import net.fendevik.orderdetail.data.remote.model.request.TipRequest
import net.fendevik.orderdetail.domain.model.DriverTip
import net.fendevik.orderdetail.domain.model.OrderDetails

suspend fun addDriverTipBlock(
    model: OrderDetailsViewModel,
    details: OrderDetails,
    tip: DriverTip
) = model.addDriverTip(AddDriverTipRequest(details.orderId, TipRequest(tip = tip.tipId)))
