/*
 * Emits a throwable as an error result on a paginated branch stream, converted by the core map
 * extension, instead of letting it propagate.
 */
package com.zenrara.branches.data.repository

import com.zenrara.branches.domain.model.BranchProduct
import com.zenrara.core.utilities.network.NetworkResult
import com.zenrara.core.utilities.network.map
import com.zenrara.core.utilities.view.PaginationResponse
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<NetworkResult<PaginationResponse<BranchProduct>>>.handleBranchesError(it: Throwable) {
    emit(NetworkResult.error(it.map()))
}
