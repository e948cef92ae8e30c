/*
 * Maps each branch-details response through the repository's branchMapper and sends it downstream
 * as a success result. Exceptions from the mapping propagate out of emit rather than becoming
 * error results.
 */
package com.zenrara.branches.data.repository

import com.zenrara.branches.data.remote.dto.getBranch.response.GetBranchDetailsResponseDto
import com.zenrara.branches.domain.model.BranchDetails
import com.zenrara.core.utilities.network.NetworkResult
import kotlinx.coroutines.flow.FlowCollector

internal class BranchDetailsCollector(
    private val downstream: FlowCollector<NetworkResult<BranchDetails>>,
    private val repository: BranchRepositoryImpl,
) : FlowCollector<GetBranchDetailsResponseDto> {

    override suspend fun emit(value: GetBranchDetailsResponseDto) {
        collectBranch(value)
    }

    private suspend fun collectBranch(branch: GetBranchDetailsResponseDto) {
        downstream.emit(NetworkResult.success(repository.branchMapper.map(branch)))
    }
}
