package com.zenrara.orders.data.repository

import com.zenrara.core.utilities.network.NetworkResult
import com.zenrara.orders.data.remote.dto.customer.response.GetCustomerOrdersItemDto
import kotlinx.coroutines.flow.FlowCollector

class CustomerOrderCollector(private val collector: FlowCollector<NetworkResult<Any?>>, private val impl: OrdersRepositoryImpl) : FlowCollector<GetCustomerOrdersItemDto> {
    /**
     * Each order the remote flow emits becomes its own success value, mapped by customerMapper.
     */
    override suspend fun emit(value: GetCustomerOrdersItemDto) {
        collector.emit(NetworkResult.success<Any?>(impl.customerMapper.toCustomerOrder(value)))
    }
}
