/*
 * Maps a thrown cause through ErrorMapper and emits it as an error result on the wrapped
 * collector, whatever its result type T.
 */
package com.zenrara.orders.data.repository

import com.zenrara.core.utilities.network.ErrorMapper
import com.zenrara.core.utilities.network.NetworkResult
import kotlinx.coroutines.flow.FlowCollector

internal class ConfirmOrderV2ErrorHandler<T>(private val collector: FlowCollector<NetworkResult<T>>) {
        suspend operator fun invoke(cause: Throwable) {
        collector.emit(NetworkResult.error(ErrorMapper.map(cause)))
    }
}
