/*
 * Converts each merchant order response DTO into the domain GetOrderMerchantResponse through the
 * repository's merchantListMapper and passes it on as a success result, one output emission for
 * each input emission.
 */
package com.zenrara.orders.data.repository

import com.zenrara.core.utilities.network.NetworkResult
import com.zenrara.orders.data.remote.dto.merchant.response.GetOrderMerchantResponseDto
import com.zenrara.orders.domain.model.merchant.GetOrderMerchantResponse
import kotlinx.coroutines.flow.FlowCollector

class MerchantHistoryOrdersCollector(private val collector: FlowCollector<NetworkResult<GetOrderMerchantResponse>>, private val impl: OrdersRepositoryImpl) : FlowCollector<GetOrderMerchantResponseDto> {
    override suspend fun emit(value: GetOrderMerchantResponseDto) {
        collector.emit(NetworkResult.success(impl.merchantListMapper.mapResponse(value)))
    }
}
