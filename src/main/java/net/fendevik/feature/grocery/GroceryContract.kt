/*
 * Declares suspend calls keyed by restaurant id and user id; only addFavourite returns a response
 * body, and removeFavourite returns nothing.
 */
package net.fendevik.feature.grocery

import net.fendevik.feature.grocery.data.remote.dto.postFavourite.PostFavouriteStoreResponseDto

/**
 * A user's favourite stores: add, check and remove.
 */
interface GroceryContract {
    suspend fun addFavourite(restaurantId: Int, userId: Long): PostFavouriteStoreResponseDto

    suspend fun isFavourite(restaurantId: Int, userId: Long): Boolean

    suspend fun removeFavourite(restaurantId: Int, userId: Long)
}
