package net.fendevik.feature.menu

import net.fendevik.feature.menu.data.remote.dto.postFavourite.PostFavouriteStoreResponseDto

/**
 * The store favourite's remote source, as FavouriteRemoteDataSource serves it and
 * MenuRemoteRepository hands it on.
 */
interface MenuUiState {
    suspend fun addFavourite(restaurantId: Int, userId: Long): PostFavouriteStoreResponseDto

    suspend fun isFavourite(restaurantId: Int, userId: Long): Boolean

    suspend fun removeFavourite(restaurantId: Int, userId: Long)
}
