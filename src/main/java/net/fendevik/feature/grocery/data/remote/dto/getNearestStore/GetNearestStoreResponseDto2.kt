/*
 * Holds one page of a paged nearest-store result decoded by kotlinx.serialization. Every field is
 * nullable and defaults to null, so a missing key decodes to null, and the restaurant list is read
 * from the "restaurantList" key.
 */
package net.fendevik.feature.grocery.data.remote.dto.getNearestStore

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

// Serialized and printed under the name GetNearestStoreResponseDto
@Serializable
@SerialName("net.fendevik.feature.grocery.data.remote.dto.getNearestStore.GetNearestStoreResponseDto")
data class GetNearestStoreResponseDto2(
    val numberOfPages: Int? = null,
    val page: Int? = null,
    @SerialName("restaurantList")
    val restaurantResponseDtoList: List<RestaurantResponseDto2?>? = null,
    val totalNumberOfRestaurants: Int? = null,
) {
    /**
     * Null fields and null entries in the restaurant list print as null.
     */
    override fun toString(): String =
        "GetNearestStoreResponseDto(numberOfPages=$numberOfPages, page=$page, " +
            "restaurantResponseDtoList=$restaurantResponseDtoList, totalNumberOfRestaurants=$totalNumberOfRestaurants)"
}
