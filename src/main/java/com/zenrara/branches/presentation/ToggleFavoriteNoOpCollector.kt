package com.zenrara.branches.presentation

import com.zenrara.core.utilities.network.NetworkResult
import kotlinx.coroutines.flow.FlowCollector

/**
 * Discards every result, so this reload never touches loading or error state.
 */
internal object ToggleFavoriteNoOpCollector : FlowCollector<NetworkResult<*>> {
    override suspend fun emit(value: NetworkResult<*>) {
        handleResult(value)
    }

    private fun handleResult(value: NetworkResult<*>) {
        // ignore values; we simply want the API call to execute
    }
}
