/*
 * Requests details for one product from the repository's remote source and forwards each outcome
 * to the collector given to collectInto, which suspends until that remote flow completes.
 */
package com.zenrara.branches.data.repository

import com.zenrara.branches.domain.mapper.BranchProductMapper
import com.zenrara.branches.domain.model.BranchProduct
import com.zenrara.core.utilities.network.ErrorMapper
import com.zenrara.core.utilities.network.NetworkResult
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch

/**
 * Loads the product details, stores each product as recently viewed and emits it;
 * failures are emitted as an error result.
 */
internal class ProductDetailsFlowBlock(
    private val productId: Long,
    private val repository: BranchRepositoryImpl,
    private val code: String,
    private val flag: Boolean,
) {

    suspend fun collectInto(
        collector: FlowCollector<NetworkResult<BranchProduct>>,
    ) {
        val productMapper = BranchProductMapper(defaultBranchId = this.productId)
        val remote = BranchRepositoryImpl.remoteSourceOf(repository)
        // Because catch sits before collect, it only handles failures from the remote flow;
        // exceptions from mapping, saving or the downstream emit propagate to the caller.
        remote.getProductDetails(this.productId, this.code, this.flag)
            .catch { e ->
                collector.emit(NetworkResult.error(ErrorMapper.map(e)))
            }
            .collect { productDto ->
                val item = productMapper.mapToBranchProduct(productDto)
                // Saving comes before the emit, so the product is stored before downstream sees
                // it.
                repository.saveRecentlyViewedProduct(item)
                collector.emit(NetworkResult.success(item))
            }
    }
}
