package com.zenrara.orders.data.repository

import com.zenrara.core.utilities.network.NetworkResult
import com.zenrara.orders.data.remote.dto.customer.response.CheckOutResponseDto
import kotlinx.coroutines.flow.FlowCollector

internal class CheckoutCollector(
    private val collector: FlowCollector<NetworkResult<CheckOutMetadata>>,
    private val repository: OrdersRepositoryImpl,
) : FlowCollector<CheckOutResponseDto> {
    /**
     * Sits below catch, so a customerListMapper exception propagates instead of becoming an error
     * result.
     */
    override suspend fun emit(value: CheckOutResponseDto) {
        collector.emit(NetworkResult.success(repository.customerListMapper.map(value)))
    }
}
