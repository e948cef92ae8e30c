/*
 * Emits a failure from submitting missing gift information as an error result, with the throwable
 * mapped by ErrorMapper.
 */
package com.zenrara.orders.data.repository

import com.zenrara.core.utilities.network.ErrorMapper
import com.zenrara.core.utilities.network.NetworkResult
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun <T> FlowCollector<NetworkResult<T>>.emitSubmitGiftMissingInfoError(
    throwable: Throwable,
) {
    emit(NetworkResult.error(ErrorMapper.map(throwable)))
}
