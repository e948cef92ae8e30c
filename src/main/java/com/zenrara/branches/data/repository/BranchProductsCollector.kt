/*
 * Converts one page of branch product DTOs into a paginated success result, mapping each item with
 * the branch-specific mapper that branchProductsFlow supplies.
 */
package com.zenrara.branches.data.repository

import com.zenrara.branches.data.remote.dto.getBranchProducts.response.BranchProductResponseDto
import com.zenrara.branches.domain.mapper.BranchProductMapper
import com.zenrara.branches.domain.model.BranchProduct
import com.zenrara.core.utilities.network.NetworkResult
import com.zenrara.core.utilities.view.PaginationResponse
import kotlinx.coroutines.flow.FlowCollector

internal class BranchProductsCollector(
    private val downstream: FlowCollector<NetworkResult<PaginationResponse<BranchProduct>>>,
    private val mapper: BranchProductMapper,
) : FlowCollector<List<BranchProductResponseDto>> {

    override suspend fun emit(products: List<BranchProductResponseDto>) {
        collectProducts(products)
    }

    private suspend fun collectProducts(products: List<BranchProductResponseDto>) {
        val mappedProducts = products.map { mapper.mapToBranchProduct(it) }
        // A page of 100 or more items counts as full, so more may follow: 100 items gives nextPage
        // true, 99 gives false, and an empty list gives false.
        val hasNextPage = products.size >= 100

        downstream.emit(
            NetworkResult.success(
                PaginationResponse(
                    items = mappedProducts,
                    nextPage = hasNextPage,
                ),
            ),
        )
    }
}
