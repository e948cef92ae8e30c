/*
 * Maps each gift missing-info response to a GiftMissingInfo model with
 * customerSubmitMapper.toGiftModel and emits it as a success result on the wrapped collector,
 * using the repository only for that mapper.
 */
package com.zenrara.orders.data.repository

import com.zenrara.core.utilities.network.NetworkResult
import com.zenrara.orders.data.remote.dto.customer.response.GetGiftMissingInfoResponseDto
import com.zenrara.orders.domain.model.customer.GiftMissingInfo
import kotlinx.coroutines.flow.FlowCollector

internal class GiftMissingInfoCollector(private val collector: FlowCollector<NetworkResult<GiftMissingInfo>>, private val impl: OrdersRepositoryImpl) : FlowCollector<GetGiftMissingInfoResponseDto> {
    override suspend fun emit(value: GetGiftMissingInfoResponseDto) {
        collector.emit(NetworkResult.success(impl.customerSubmitMapper.toGiftModel(value)))
    }
}
