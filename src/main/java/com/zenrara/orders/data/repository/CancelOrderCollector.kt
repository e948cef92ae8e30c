/*
 * Adapts a Unit flow for cancellation: each emitted value is forwarded downstream as a
 * NetworkResult success carrying Unit.
 */
package com.zenrara.orders.data.repository

import com.zenrara.core.utilities.network.NetworkResult
import kotlinx.coroutines.flow.FlowCollector

internal class CancelOrderCollector(private val collector: FlowCollector<NetworkResult<Unit>>) :
    FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        collector.emit(NetworkResult.success(Unit))
    }
}
