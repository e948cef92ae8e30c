/*
 * Turns any Throwable passed to handle into a NetworkResult error built by ErrorMapper, and emits
 * it to the wrapped cancellation collector.
 */
package com.zenrara.orders.data.repository

import com.zenrara.core.utilities.network.ErrorMapper
import com.zenrara.core.utilities.network.NetworkResult
import kotlinx.coroutines.flow.FlowCollector

internal class CancelOrderErrorHandler(private val collector: FlowCollector<NetworkResult<Unit>>) {
    suspend fun handle(unknownHostException: Throwable) {
        collector.emit(NetworkResult.error(ErrorMapper.map(unknownHostException)))
    }
}
