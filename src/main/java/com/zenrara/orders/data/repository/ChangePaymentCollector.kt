/*
 * Adapts a flow of customer order DTOs for the change-payment call: each item is converted by the
 * repository's customerMapper at emission time and sent downstream as a NetworkResult success for
 * OrderCustomerDetails.
 */
package com.zenrara.orders.data.repository

import com.zenrara.core.utilities.network.NetworkResult
import com.zenrara.orders.data.remote.dto.customer.response.GetCustomerOrdersItemDto
import com.zenrara.orders.domain.model.customer.OrderCustomerDetails
import kotlinx.coroutines.flow.FlowCollector

internal class ChangePaymentCollector(
    private val collector: FlowCollector<NetworkResult<OrderCustomerDetails>>,
    private val repository: OrdersRepositoryImpl,
) : FlowCollector<GetCustomerOrdersItemDto> {
    override suspend fun emit(value: GetCustomerOrdersItemDto) {
        collector.emit(NetworkResult.success(repository.customerMapper(value)))
    }
}
