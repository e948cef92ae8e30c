/*
 * Records Prime membership in the UI state when a Prime status loads successfully; an error result
 * leaves the state unchanged.
 */
package com.zenrara.branches.presentation

import com.zenrara.core.utilities.network.NetworkResult
import com.zenrara.profile.domain.model.PrimeStatus
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

internal class BranchStateCollector(private val viewModel: BranchViewModel) : FlowCollector<NetworkResult<*>> {

    private suspend fun handleNetworkState(result: NetworkResult<*>) {
        when (result) {
            is NetworkResult.NetworkError -> {}
            is NetworkResult.NetworkSuccess<*> -> {
                // isPrime is true only when both primeEnabled and isPrime are true.
                val data = result.data as PrimeStatus
                viewModel.uiState.update {
                    it.copy(
                        isPrime = data.primeEnabled && data.isPrime
                    )
                }
            }
        }
    }

    override suspend fun emit(value: NetworkResult<*>) {
        handleNetworkState(value)
    }
}
