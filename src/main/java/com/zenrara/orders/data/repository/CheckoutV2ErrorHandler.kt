package com.zenrara.orders.data.repository

import com.zenrara.core.utilities.network.ErrorMapper
import com.zenrara.core.utilities.network.NetworkResult
import com.zenrara.orders.domain.model.customer.CheckoutDetailsV2
import kotlinx.coroutines.flow.FlowCollector

// Forwards a failed checkout request to the downstream collector as an error result
internal class CheckoutV2ErrorHandler(private val collector: FlowCollector<NetworkResult<CheckoutDetailsV2>>) {
    /**
     * Any Throwable becomes a mapped error result for CheckoutDetailsV2 collectors instead of
     * propagating.
     */
    suspend fun handle(exception: Throwable) {
        collector.emit(NetworkResult.error(ErrorMapper.map(exception)))
    }
}
