/*
 * Converts each Unit signal from the reject-gift call into a success result carrying Unit for the
 * downstream collector.
 */
package com.zenrara.orders.data.repository

import com.zenrara.core.utilities.network.NetworkResult
import kotlinx.coroutines.flow.FlowCollector

internal class RejectGiftCollector(
    private val collector: FlowCollector<NetworkResult<Unit>>,
) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        collector.emit(NetworkResult.success(Unit))
    }
}
