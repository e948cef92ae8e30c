package com.zenrara.orders.data.repository

import com.zenrara.core.utilities.network.ErrorMapper
import com.zenrara.core.utilities.network.NetworkResult
import kotlinx.coroutines.flow.FlowCollector

// Forwards a failed order confirmation to the downstream collector as an error result
private class ConfirmOrderErrorHandler(private val collector: FlowCollector<NetworkResult<Any>>) {
    /**
     * Any Throwable is emitted as a mapped error result rather than rethrown.
     */
    suspend fun handle(exception: Throwable) {
        collector.emit(NetworkResult.error(ErrorMapper.map(exception)))
    }
}
