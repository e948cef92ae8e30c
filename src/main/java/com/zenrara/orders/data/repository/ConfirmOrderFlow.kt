/*
 * Creates an order: the domain request becomes a DTO, goes to orderRemote.createOrder, and each
 * response is passed to ConfirmOrderCollector, while failures are emitted as mapped error results
 * on the same collector.
 */
package com.zenrara.orders.data.repository

import com.zenrara.core.utilities.network.ErrorMapper
import com.zenrara.core.utilities.network.NetworkResult
import com.zenrara.orders.domain.mapper.customer.toOrderRequest
import com.zenrara.orders.domain.model.customer.CreateOrderRequest
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch

internal class ConfirmOrderFlow(val impl: OrdersRepositoryImpl,
    private val request: CreateOrderRequest) {
    suspend operator fun invoke(collector: FlowCollector<NetworkResult<Any?>>) {
        val requestDto = request.toOrderRequest()

        impl.orderRemote.createOrder(requestDto)
            .catch { cause -> collector.emit(NetworkResult.error(ErrorMapper.map(cause))) }
            .collect(ConfirmOrderCollector(impl, collector))
    }
}
