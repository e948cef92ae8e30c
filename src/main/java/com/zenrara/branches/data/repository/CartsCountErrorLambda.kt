/*
 * Turns a failure into NetworkResult.ERROR, carrying the getMessageOf message, and emits it to the
 * wrapped collector.
 */
package com.zenrara.branches.data.repository

import com.zenrara.core.utilities.network.NetworkResult
import com.zenrara.core.utilities.network.getMessageOf
import kotlinx.coroutines.flow.FlowCollector

class CartsCountErrorLambda constructor(
    private val collector: FlowCollector<NetworkResult<Int>>,
) {
    suspend operator fun invoke(it: Throwable) {
        collector.emit(NetworkResult.ERROR(it.getMessageOf))
    }
}
