/*
 * Serializable response to marking a store favourite; either id defaults to null when its key is
 * absent.
 */
package net.fendevik.feature.menu.data.remote.dto.postFavourite

import kotlinx.serialization.Serializable

@Serializable
class PostFavouriteStoreResponseDto(
    val restaurantId: Long? = null,
    val userId: Long? = null
)
