/*
 * Turns each toggle response into domain items, stores them as JSON under the "wishlist_cache" key
 * of the repository's local storage, then sends them downstream as a success; isInWishlist later
 * reads that cache.
 */
package com.zenrara.wishlist.data.repository

import com.zenrara.core.utilities.network.NetworkResult
import com.zenrara.wishlist.data.remote.dto.toggleWishlist.response.ToggleWishlistResponseItemDto
import com.zenrara.wishlist.domain.model.ToggleWishlistResponseItem
import com.pridarex.kmmcommons.utils.JSON
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.encodeToString

internal class ToggleWishlistCollector(
    private val repository: WishlistRepositoryImpl,
    private val downstream: FlowCollector<NetworkResult<List<ToggleWishlistResponseItem>>>,
) : FlowCollector<List<ToggleWishlistResponseItemDto>> {

    override suspend fun emit(value: List<ToggleWishlistResponseItemDto>) {
        val resultList = repository.toggleResponseMapper.toResultList(value)
        // The cache is written before emitting, so a downstream collector that calls isInWishlist
        // already sees the new list.
        repository.localStorage.putString(
            "wishlist_cache",
            JSON.encodeToString<List<ToggleWishlistResponseItem>>(resultList)
        )
        downstream.emit(NetworkResult.success(resultList))
    }
}
