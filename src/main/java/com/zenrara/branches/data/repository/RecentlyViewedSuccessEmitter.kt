/*
 * When invoked with any throwable, ignores it and emits the held product set as a success,
 * reversed from the set's iteration order.
 */
package com.zenrara.branches.data.repository

import com.zenrara.branches.domain.model.BranchProduct
import com.zenrara.core.utilities.network.NetworkResult
import kotlinx.coroutines.flow.FlowCollector

internal class RecentlyViewedSuccessEmitter(
    private val collector: FlowCollector<NetworkResult<List<BranchProduct>>>,
    private val products: Set<BranchProduct>,
) {

    suspend operator fun invoke(e: Throwable) {
        collector.emit(NetworkResult.success(products.reversed().toList()))
    }
}
