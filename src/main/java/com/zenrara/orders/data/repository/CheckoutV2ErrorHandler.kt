package com.zenrara.orders.data.repository

import com.zenrara.core.utilities.network.ErrorMapper
import com.zenrara.core.utilities.network.NetworkResult
import kotlinx.coroutines.flow.FlowCollector

// Forwards a failed checkout request to the downstream collector as an error result
private class CheckoutV2ErrorHandler(private val collector: FlowCollector<NetworkResult<CheckOutSummary>>) {
    /**
     * Any Throwable becomes a mapped error result for CheckOutSummary collectors instead of
     * propagating.
     */
    suspend fun handle(exception: Throwable) {
        collector.emit(NetworkResult.error(ErrorMapper.map(exception)))
    }
}
