/*
 * Emits whatever throwable it is invoked with as an error result, converted by ErrorMapper, to the
 * wrapped collector; nothing is rethrown.
 */
package com.zenrara.branches.data.repository

import com.zenrara.core.utilities.network.ErrorMapper
import com.zenrara.core.utilities.network.NetworkResult
import kotlinx.coroutines.flow.FlowCollector

internal class CartItemCountErrorHandler(private val collector: FlowCollector<NetworkResult<Any>>) {

    suspend operator fun invoke(e: Throwable) {
        collector.emit(
            NetworkResult.error(ErrorMapper.map(e)),
        )
    }
}
