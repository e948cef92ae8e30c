/*
 * Any throwable passed to invoke is converted by ErrorMapper and emitted to the wrapped collector
 * as an error result, never rethrown.
 */
package com.zenrara.branches.data.repository

import com.zenrara.core.utilities.network.ErrorMapper
import com.zenrara.core.utilities.network.NetworkResult
import kotlinx.coroutines.flow.FlowCollector

internal class DigitalCardsErrorHandler(private val collector: FlowCollector<NetworkResult<Any>>) {

    suspend operator fun invoke(e: Throwable) {
        collector.emit(
            NetworkResult.error(ErrorMapper.map(e)),
        )
    }
}
