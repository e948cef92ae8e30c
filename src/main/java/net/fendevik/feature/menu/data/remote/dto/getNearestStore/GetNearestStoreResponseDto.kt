/*
 * Decoded paged response with page counters and restaurant entries; every field is optional.
 */
package net.fendevik.feature.menu.data.remote.dto.getNearestStore

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class GetNearestStoreResponseDto(
    val numberOfPages: Int? = null,
    val page: Int? = null,
    @SerialName("restaurantList")
    val restaurantResponseDtoList: List<RestaurantResponseDto?>? = null,
    val totalNumberOfRestaurants: Int? = null,
)
