/*
 * Forwards a single raw merchant order item to a collector of order details, converting it with
 * the repository's merchantDetailMapper and wrapping the outcome as a success.
 */
package com.zenrara.orders.data.repository

import com.zenrara.core.utilities.network.NetworkResult
import com.zenrara.orders.data.remote.dto.merchant.response.GetOrderMerchantResponseDto.GetOrderMerchantResponseDtoItem
import com.zenrara.orders.domain.model.merchant.OrderMerchantDetails
import kotlinx.coroutines.flow.FlowCollector

internal class MerchantOrderByIdCollector(
    private val collector: FlowCollector<NetworkResult<OrderMerchantDetails>>,
    private val repository: OrdersRepositoryImpl,
) : FlowCollector<GetOrderMerchantResponseDtoItem> {
    override suspend fun emit(value: GetOrderMerchantResponseDtoItem) {
        // Each emitted item yields exactly one success result; nothing is filtered or deduplicated
        // here.
        collector.emit(NetworkResult.success(repository.merchantDetailMapper.map(value)))
    }
}
