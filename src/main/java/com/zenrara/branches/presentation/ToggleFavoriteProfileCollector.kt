package com.zenrara.branches.presentation

import com.zenrara.core.utilities.network.NetworkResult
import kotlinx.coroutines.flow.FlowCollector

/**
 * Discards every profile result, so this reload never changes any UI state.
 */
internal object ToggleFavoriteProfileCollector : FlowCollector<NetworkResult<*>> {
    override suspend fun emit(value: NetworkResult<*>) {
        handleResult(value)
    }

    private fun handleResult(value: NetworkResult<*>) {
        // ignore values; we simply want the API call to execute
    }
}
