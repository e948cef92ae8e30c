/*
 * Turns each driver-tracking response into a Location using the repository's
 * customerOrderStatusMapper and emits it downstream as a success, so several responses yield one
 * location result each.
 */
package com.zenrara.orders.data.repository

import com.zenrara.core.utilities.network.NetworkResult
import com.zenrara.orders.data.remote.dto.customer.response.TrackDriverResponseDto
import com.zenrara.location.domain.model.Location
import kotlinx.coroutines.flow.FlowCollector

internal class TrackDriverCollector(
    private val collector: FlowCollector<NetworkResult<Location>>,
    private val repository: OrdersRepositoryImpl,
) : FlowCollector<TrackDriverResponseDto> {
    override suspend fun emit(value: TrackDriverResponseDto) {
        collector.emit(NetworkResult.success(repository.customerOrderStatusMapper.map(value)))
    }
}
