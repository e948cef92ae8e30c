/*
 * Emits a throwable as an error result on a branch-details stream, using the core map extension to
 * convert it.
 */
package com.zenrara.branches.data.repository

import com.zenrara.branches.domain.model.BranchDetails
import com.zenrara.core.utilities.network.NetworkResult
import com.zenrara.core.utilities.network.map
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<NetworkResult<BranchDetails>>.handleBranchDetailsError(it: Throwable) {
    emit(NetworkResult.error(it.map()))
}
