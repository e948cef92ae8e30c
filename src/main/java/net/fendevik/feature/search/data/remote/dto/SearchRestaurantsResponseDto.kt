/*
 * Carries one page of restaurant results together with the paging counts.
 */
package net.fendevik.feature.search.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Each field defaults to null when its key is absent, and the JSON key restaurantList maps to
 * restaurantResponseDtoList, whose elements may also each be null.
 */
@Serializable
@SerialName("net.fendevik.feature.search.data.remote.dto.SearchRestaurantsResponseDto")
public data class SearchRestaurantsResponseDto(
    @SerialName("numberOfPages")
    public val numberOfPages: Int? = null,
    @SerialName("page")
    public val page: Int? = null,
    @SerialName("restaurantList")
    public val restaurantResponseDtoList: List<RestaurantResponseDto?>? = null,
    @SerialName("totalNumberOfRestaurants")
    public val totalNumberOfRestaurants: Int? = null
)
