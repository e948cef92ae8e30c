/*
 * Forwards each raw merchant order list response to a downstream result collector as a mapped
 * success value.
 */
package com.zenrara.orders.data.repository

import com.zenrara.core.utilities.network.NetworkResult
import com.zenrara.orders.data.remote.dto.merchant.response.GetOrderMerchantResponseDto
import com.zenrara.orders.domain.model.merchant.GetOrderMerchantResponse
import kotlinx.coroutines.flow.FlowCollector

internal class LiveMerchantOrdersCollector(
    private val collector: FlowCollector<NetworkResult<GetOrderMerchantResponse>>,
    private val repository: OrdersRepositoryImpl,
) : FlowCollector<GetOrderMerchantResponseDto> {
    override suspend fun emit(value: GetOrderMerchantResponseDto) {
        // Mapping runs inside emit, so a mapper exception propagates out of emit to the upstream
        // flow rather than being wrapped here.
        collector.emit(NetworkResult.success(repository.merchantListMapper.mapResponse(value)))
    }
}
