/*
 * Adapts the second checkout response format: each CheckoutV2ResponseDto is turned into
 * CheckoutDetailsV2 by the repository's customerDetailMapper and emitted downstream as a
 * NetworkResult success; errors go through CheckoutV2ErrorHandler instead.
 */
package com.zenrara.orders.data.repository

import com.zenrara.core.utilities.network.NetworkResult
import com.zenrara.orders.domain.model.customer.CheckoutDetailsV2
import com.zenrara.orders.data.remote.dto.customer.response.CheckoutV2ResponseDto
import kotlinx.coroutines.flow.FlowCollector

internal class CheckoutV2Collector(
    private val collector: FlowCollector<NetworkResult<CheckoutDetailsV2>>,
    private val repository: OrdersRepositoryImpl,
) : FlowCollector<CheckoutV2ResponseDto> {
    override suspend fun emit(value: CheckoutV2ResponseDto) {
        collector.emit(NetworkResult.success(repository.customerDetailMapper.toCheckoutDetails(value)))
    }
}
