/*
 * Exposes wishlist reads and toggles as flows of NetworkResult, built on a remote source, mappers
 * and local storage that are each created lazily. Both flows pass remote DTO emissions to
 * collector classes for mapping, and turn upstream failures into error results through
 * ErrorMapper. isInWishlist answers synchronously from the JSON cache that successful toggles
 * write.
 */
package com.zenrara.wishlist.data.repository

import com.zenrara.core.localStorage.LocalStorage
import com.zenrara.core.utilities.network.ErrorMapper
import com.zenrara.core.utilities.network.NetworkResult
import com.zenrara.wishlist.data.remote.source.WishlistRemoteImpl
import com.zenrara.wishlist.domain.mapper.toRequest
import com.zenrara.wishlist.domain.mapper.ToggleResponseMapper
import com.zenrara.wishlist.domain.mapper.WishlistItemMapper
import com.zenrara.wishlist.domain.model.ToggleWishlistRequest
import com.zenrara.wishlist.domain.model.ToggleWishlistResponseItem
import com.zenrara.wishlist.domain.model.WishlistItem
import com.pridarex.kmmcommons.logging.logError
import com.pridarex.kmmcommons.utils.JSON
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.serialization.decodeFromString

class WishlistRepositoryImpl {
    private val remoteSource by lazy {
        WishlistRemoteImpl()
    }
    /**
     * These are internal so the collector classes can reach the mappers and storage.
     */
    internal val wishlistItemMapper by lazy { WishlistItemMapper() }
    internal val toggleResponseMapper by lazy { ToggleResponseMapper() }
    internal val localStorage by lazy { LocalStorage.instance }

    suspend fun getWishlist(
        latitude: Double?,
        longitude: Double?,
        refresh: Boolean,
    ) = flow<NetworkResult<List<WishlistItem>>> {
        remoteSource
            .getWishlist(latitude, longitude, refresh)
            .catch { this@flow.emit(NetworkResult.error(ErrorMapper.map(it))) }
            .collect(GetWishlistCollector(this, this@WishlistRepositoryImpl))
    }

    fun isInWishlist(itemId: String, branchId: Long): Boolean {
        // An empty itemId or a zero branchId is treated as not in the wishlist, and the cache is
        // not read.
        if (itemId == "" || branchId == 0L) return false
        val target = ToggleWishlistResponseItem(itemId = itemId, branchId = branchId)
        val cached = localStorage.getString("wishlist_cache") ?: return false
        val list = try {
            JSON.decodeFromString<List<ToggleWishlistResponseItem>>(cached)
        } catch (e: Exception) {
            cached.logError("Failed to serialize object", e)
            null
        } ?: return false
        // The match uses ToggleWishlistResponseItem equality against an item built from only
        // itemId and branchId.
        return list.contains(target)
    }

    suspend fun toggleWishlist(request: ToggleWishlistRequest) = flow<NetworkResult<List<ToggleWishlistResponseItem>>> {
        val dto = request.toRequest()
        remoteSource
            .toggleWishlist(dto)
            .catch { this@flow.emit(NetworkResult.error(ErrorMapper.map(it))) }
            .collect(ToggleWishlistCollector(this@WishlistRepositoryImpl, this))
    }
}
