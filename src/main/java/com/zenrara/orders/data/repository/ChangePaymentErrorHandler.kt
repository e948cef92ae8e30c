package com.zenrara.orders.data.repository

import com.zenrara.core.utilities.network.ErrorMapper
import com.zenrara.core.utilities.network.NetworkResult
import kotlinx.coroutines.flow.FlowCollector

private class ChangePaymentErrorHandler(private val collector: FlowCollector<NetworkResult<CustomerOrdersItem>>) {
    /**
     * Any Throwable reaches the collector as a mapped error and is never rethrown.
     */
    suspend fun handle(unknownHostException: Throwable) {
        collector.emit(NetworkResult.error(ErrorMapper.map(unknownHostException)))
    }
}
