/*
 * Emits a throwable as an error result on a single-product card stream, converted by the core map
 * extension.
 */
package com.zenrara.branches.data.repository

import com.zenrara.branches.domain.model.BranchProduct
import com.zenrara.core.utilities.network.NetworkResult
import com.zenrara.core.utilities.network.map
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<NetworkResult<BranchProduct>>.handleDigitalCardError(it: Throwable) {
    emit(NetworkResult.error(it.map()))
}
