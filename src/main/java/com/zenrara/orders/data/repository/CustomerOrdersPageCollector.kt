/*
 * Turns each page of customer order DTOs into a PaginationResponse whose items all pass through
 * customerMapper and whose flag comes from the page's size.
 */
package com.zenrara.orders.data.repository

import com.zenrara.core.utilities.network.NetworkResult
import com.zenrara.core.utilities.view.PaginationResponse
import com.zenrara.orders.data.remote.dto.customer.response.GetCustomerOrdersItemDto
import com.zenrara.orders.domain.model.customer.OrderCustomerDetails
import kotlinx.coroutines.flow.FlowCollector

class CustomerOrdersPageCollector(private val collector: FlowCollector<NetworkResult<PaginationResponse<OrderCustomerDetails>>>, private val impl: OrdersRepositoryImpl) : FlowCollector<List<GetCustomerOrdersItemDto>> {
    override suspend fun emit(value: List<GetCustomerOrdersItemDto>) {
        // A page of at least 100 items is taken to mean more may follow
        collector.emit(NetworkResult.success(PaginationResponse(value.map { impl.customerMapper(it) }, value.size >= 100)))
    }
}
