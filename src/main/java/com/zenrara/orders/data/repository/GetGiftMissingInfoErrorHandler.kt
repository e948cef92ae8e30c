/*
 * Converts a thrown cause with ErrorMapper into an error result and emits it on the wrapped
 * collector, matching its result type T.
 */
package com.zenrara.orders.data.repository

import com.zenrara.core.utilities.network.ErrorMapper
import com.zenrara.core.utilities.network.NetworkResult
import kotlinx.coroutines.flow.FlowCollector

internal class GetGiftMissingInfoErrorHandler<T>(private val collector: FlowCollector<NetworkResult<T>>) {
        suspend operator fun invoke(cause: Throwable) {
        collector.emit(NetworkResult.error(ErrorMapper.map(cause)))
    }
}
