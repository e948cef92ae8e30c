/*
 * Maps each updated merchant order item with merchantDetailMapper and emits it as a success on a
 * collector typed to Any, so the detail type is not visible to consumers at compile time.
 */
package com.zenrara.orders.data.repository

import com.zenrara.core.utilities.network.NetworkResult
import com.zenrara.orders.data.remote.dto.merchant.response.GetOrderMerchantResponseDto.GetOrderMerchantResponseDtoItem
import kotlinx.coroutines.flow.FlowCollector

internal class UpdateMerchantOrdersStatusCollector(
    private val collector: FlowCollector<NetworkResult<Any>>,
    private val repository: OrdersRepositoryImpl,
) : FlowCollector<GetOrderMerchantResponseDtoItem> {
    override suspend fun emit(value: GetOrderMerchantResponseDtoItem) {
        collector.emit(NetworkResult.success(repository.merchantDetailMapper.map(value)))
    }
}
