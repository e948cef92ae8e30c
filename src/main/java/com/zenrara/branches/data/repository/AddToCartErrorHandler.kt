/*
 * Emits a caught throwable as an error result on an add-to-cart stream, converted by the core map
 * extension, instead of rethrowing it.
 */
package com.zenrara.branches.data.repository

import com.zenrara.branches.domain.mapper.AddToCartMapper
import com.zenrara.core.utilities.network.NetworkResult
import com.zenrara.core.utilities.network.map
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<NetworkResult<AddToCartMapper>>.handleAddToCartError(it: Throwable) {
    emit(NetworkResult.error(it.map()))
}
