/*
 * Maps a domain CancelOrder to its request DTO, passing reason and note straight through.
 */
package com.zenrara.orders.domain.mapper.customer

import com.zenrara.orders.data.remote.dto.customer.request.CancelOrderRequestDto
import com.zenrara.orders.domain.model.customer.CancelOrder

fun CancelOrder.toRequestDto(): CancelOrderRequestDto {
    return CancelOrderRequestDto(reason, note)
}
