/*
 * Reduces each order-creation response to its orderId and forwards it as a success result, so
 * downstream receives a Long rather than the response DTO.
 */
package com.zenrara.orders.data.repository

import com.zenrara.core.utilities.network.NetworkResult
import com.zenrara.orders.data.remote.dto.customer.response.CreateOrderV2ResponseDto
import kotlinx.coroutines.flow.FlowCollector

internal class ConfirmOrderV2TimestampCollector(private val collector: FlowCollector<NetworkResult<Long>>) : FlowCollector<CreateOrderV2ResponseDto> {
    override suspend fun emit(value: CreateOrderV2ResponseDto) {
        // Long.MIN_VALUE stands in for a missing order id
        collector.emit(NetworkResult.success(value.orderId ?: Long.MIN_VALUE))
    }
}
