/*
 * Emits the recently viewed products as a NetworkResult set by reading a JSON set from the
 * repository's local storage and keeping only the products the remote source still returns. A
 * missing, blank or literal "null" stored value, or data that cannot be decoded, yields an empty
 * set without any remote call. Otherwise the stored integration IDs are sent to getProductsByIds.
 * A remote failure is emitted as ERROR, and each response emits the stored products filtered to
 * the IDs present in it.
 */
package com.zenrara.branches.data.repository

import com.zenrara.branches.data.remote.dto.getProductsByIds.request.GetProductsByIdsRequestDto
import com.zenrara.branches.domain.model.BranchProduct
import com.zenrara.core.utilities.network.NetworkResult
import com.zenrara.core.utilities.network.getMessageOf
import com.pridarex.kmmcommons.logging.logError
import com.pridarex.kmmcommons.utils.JSON
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.serialization.decodeFromString

class RecentlyViewedProductsLambda constructor(
    private val repository: BranchRepositoryImpl,
) {
    suspend operator fun invoke(
        collector: FlowCollector<NetworkResult<Set<BranchProduct>>>
    ) {
        if (
            repository.localStorageOf["recently_viewed_products"]
                .isNullOrBlank() ||
            repository.localStorageOf["recently_viewed_products"] == "null"
        ) {
            collector.emit(NetworkResult.CREATE(emptySet()))
        } else {
            val productId =
                repository.localStorageOf["recently_viewed_products"]
            // Stored products are a JSON set; data that cannot be decoded counts as none
            val localProducts = productId?.let {
                try {
                    JSON.decodeFromString<Set<BranchProduct>>(it)
                } catch (e: Exception) {
                    it.logError("Failed to serialize object", e)
                    null
                }
            }
            if (localProducts != null)
                repository.remoteSourceOf
                    .getProductsByIds(
                        GetProductsByIdsRequestDto(
                            localProducts
                                .map { it.integrationId }
                        )
                    )
                    .catch {
                        // catch sits upstream of collect, so it handles only remote-flow failures;
                        // after emitting ERROR the flow completes and no CREATE follows.
                        collector.emit(NetworkResult.ERROR(it.getMessageOf))
                    }
                    .collect { response ->
                        collector
                            .emit(
                                NetworkResult
                                    .CREATE(
                                        localProducts
                                            .filter { product ->
                                                response.products.any {
                                                    // The response is used only for ID membership, so
                                                    // the emitted objects keep their stored fields; e.g.
                                                    // stored A, B, C against a response holding A and C
                                                    // emits {A, C} in stored order.
                                                    it.integrationId == product.integrationId
                                                }
                                            }
                                            .toSet()
                                    )
                            )
                    }
            else
                collector.emit(NetworkResult.CREATE(emptySet()))
        }
    }
}
