/*
 * Collects favorite toggle results and drops them: emit passes every value to an empty handler, so
 * no UI state changes on success or error.
 */
package com.zenrara.branches.presentation

import com.zenrara.core.utilities.network.NetworkResult
import kotlinx.coroutines.flow.FlowCollector

internal object FavoriteToggleSilentCollector : FlowCollector<NetworkResult<*>> {

    // The result of the favorite toggle is ignored
    private suspend fun handleFavoriteState(result: NetworkResult<*>) {

    }

    override suspend fun emit(value: NetworkResult<*>) {
        handleFavoriteState(value)
    }
}
