/*
 * Handles a response for recently viewed products by rebuilding the stored list and emitting the
 * mapped products.
 */
package com.zenrara.branches.data.repository

import com.zenrara.branches.data.remote.dto.getProductsByIds.response.ProductByIdResponseDto
import com.zenrara.branches.domain.mapper.ProductByIdMapper
import com.zenrara.branches.domain.model.BranchProduct
import com.zenrara.core.utilities.network.NetworkResult
import kotlinx.coroutines.flow.FlowCollector

/** Maps remote rows and emits success once. */
internal class RecentlyViewedCollector(
    private val repository: BranchRepositoryImpl,
    private val collector: FlowCollector<NetworkResult<List<BranchProduct>>>,
    private val viewed: Set<BranchProduct>,
) : FlowCollector<List<ProductByIdResponseDto>> {

    suspend fun emitProducts(
        value: List<ProductByIdResponseDto>,
    ) {
        // Clearing first leaves the store holding only the rows of this response.
        repository.clearRecentlyViewedProducts()
        // Rows are mapped and saved last-to-first, then reversed again at emit: rows A, B, C are
        // saved C, B, A and emitted as A, B, C. Branch id and name come from the first viewed
        // product with the same integrationId, and are null when none matches.
        val items = value.reversed().map { dto ->
            val mapper = ProductByIdMapper(
                branchId = viewed.find { it.integrationId == dto.integrationId }?.branch?.id,
                branchName = viewed.find { it.integrationId == dto.integrationId }?.branch?.storeName,
            )
            mapper.toBranchProduct(dto).also {
                repository.saveRecentlyViewedProduct(it)
            }
        }
        collector.emit(NetworkResult.success(items.reversed().toList()))
    }

    override suspend fun emit(value: List<ProductByIdResponseDto>) {
        emitProducts(value)
    }
}
