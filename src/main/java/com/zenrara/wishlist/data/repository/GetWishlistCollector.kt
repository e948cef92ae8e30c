/*
 * Turns wishlist DTO lists into domain results: each list is mapped item by item with the
 * repository's mapper and sent downstream as a success.
 */
package com.zenrara.wishlist.data.repository

import com.zenrara.core.utilities.network.NetworkResult
import com.zenrara.wishlist.data.remote.dto.getWishlist.response.GetWishlistResponseDto
import com.zenrara.wishlist.domain.model.WishlistItem
import kotlinx.coroutines.flow.FlowCollector

internal class GetWishlistCollector(
    private val downstream: FlowCollector<NetworkResult<List<WishlistItem>>>,
    private val repository: WishlistRepositoryImpl,
) : FlowCollector<List<GetWishlistResponseDto>> {

    override suspend fun emit(value: List<GetWishlistResponseDto>) {
        // An empty response list still emits a success that holds an empty list.
        downstream.emit(NetworkResult.success(value.map(repository.wishlistItemMapper::toWishlistItem)))
    }
}
