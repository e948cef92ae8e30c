/*
 * Adapts a flow of single customer order DTOs: each item is converted by the repository's
 * customerMapper and re-emitted as a success result on the wrapped collector, and nothing here
 * produces an error result.
 */
package com.zenrara.orders.data.repository

import com.zenrara.core.utilities.network.NetworkResult
import com.zenrara.orders.data.remote.dto.customer.response.GetCustomerOrdersItemDto
import com.zenrara.orders.domain.model.customer.OrderCustomerDetails
import kotlinx.coroutines.flow.FlowCollector

class CustomerOrderCollector(private val collector: FlowCollector<NetworkResult<OrderCustomerDetails>>, private val impl: OrdersRepositoryImpl) : FlowCollector<GetCustomerOrdersItemDto> {
    override suspend fun emit(value: GetCustomerOrdersItemDto) {
        collector.emit(NetworkResult.success(impl.customerMapper(value)))
    }
}
