/*
 * Used by the catch block in branchProductsFlow to emit the fetch failure as an error result on
 * the paginated products stream, converted by the core map extension.
 */
package com.zenrara.branches.data.repository

import com.zenrara.branches.domain.model.BranchProduct
import com.zenrara.core.utilities.network.NetworkResult
import com.zenrara.core.utilities.network.map
import com.zenrara.core.utilities.view.PaginationResponse
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<NetworkResult<PaginationResponse<BranchProduct>>>.handleProductsError(it: Throwable) {
    emit(NetworkResult.error(it.map()))
}
