/*
 * Converts one page of branch list DTOs into a paginated success result of BranchProduct items,
 * mapping each entry with the repository's productMapper.
 */
package com.zenrara.branches.data.repository

import com.zenrara.branches.data.remote.dto.getBranches.response.BranchListDto
import com.zenrara.branches.domain.model.BranchProduct
import com.zenrara.core.utilities.network.NetworkResult
import com.zenrara.core.utilities.view.PaginationResponse
import kotlinx.coroutines.flow.FlowCollector

internal class BranchesCollector(
    private val downstream: FlowCollector<NetworkResult<PaginationResponse<BranchProduct>>>,
    private val repository: BranchRepositoryImpl,
) : FlowCollector<List<BranchListDto>> {

    override suspend fun emit(value: List<BranchListDto>) {
        collectBranches(value)
    }

    private suspend fun collectBranches(branches: List<BranchListDto>) {
        // Item order follows the response list.
        val mappedBranches = branches.map { repository.productMapper.mapToBranchProduct(it) }
        // Uses the same full-page rule as the products page: 100 or more entries sets nextPage
        // true, and fewer entries, including an empty list, set it false.
        val hasNextPage = branches.size >= 100

        downstream.emit(
            NetworkResult.success(
                PaginationResponse(
                    items = mappedBranches,
                    nextPage = hasNextPage,
                ),
            ),
        )
    }
}
