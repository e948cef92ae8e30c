/*
 * Serializable response body holding restaurant and user ids, each null when absent.
 */
package net.fendevik.feature.grocery.data.remote.dto.postFavourite

import kotlinx.serialization.Serializable

@Serializable
class PostFavouriteStoreResponseDto(
    val restaurantId: Long? = null,
    val userId: Long? = null,
)
