/*
 * Holds one decoded page of restaurant search results; each field defaults to null, so a missing
 * JSON key decodes as null rather than failing.
 */
package net.fendevik.feature.home.data.remote.dto.getRestaurantsList

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SearchRestaurantsResponseDto(
    val numberOfPages: Int? = null,
    val page: Int? = null,
    @SerialName("restaurantList")
    val restaurantResponseDtoList: List<RestaurantResponseDto?>? = null,
    val totalNumberOfRestaurants: Int? = null
)
