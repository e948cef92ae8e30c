/*
 * Turns a status change from OrdersDataBase into the domain UpdateOrderStatusRequest, then into
 * the request DTO, by copying fields.
 */
package com.zenrara.orders.domain.mapper.merchant

import com.zenrara.orders.data.remote.dto.merchant.updateOrder.request.UpdateOrderStatusRequestDto
import com.zenrara.orders.domain.model.merchant.UpdateOrderStatusRequest
import com.zenrara.orders.presentation.merchant.orders.data.OrdersDataBase

/**
 * A null rejection, or one with no reject request, sends a null rejection reason.
 */
fun UpdateOrderStatusRequest.toUpdateOrderRequest(): UpdateOrderStatusRequestDto {
    return UpdateOrderStatusRequestDto(
        orderStatus = this.orderStatusId,
        rejectionReason = this.orderRejection?.rejectRequest?.rejectReason
    )
}

fun OrdersDataBase.toDomainOrderStatus(): UpdateOrderStatusRequest {
    return UpdateOrderStatusRequest(
        orderStatusId = this.orderStatus,
        orderRejection = this.rejectionReason

    )
}
