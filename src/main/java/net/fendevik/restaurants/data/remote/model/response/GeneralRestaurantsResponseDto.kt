package net.fendevik.restaurants.data.remote.model.response

import com.google.gson.annotations.SerializedName
import net.fendevik.core.shareddata.remote.model.MappingException
import net.fendevik.core.shareddata.remote.model.RestaurantDto
import net.fendevik.restaurants.domain.model.RestaurantPage

/**
 * Both mappings copy the paging counts unchanged. After the lenient mapping, restaurants can be
 * shorter than restaurantList, but totalPlaces still carries the server count. For example, 50
 * entries with 2 unmappable give 48 restaurants and the server's total.
 */
data class GeneralRestaurantsResponseDto(
    @SerializedName("restaurantList")
    val restaurantList: List<RestaurantDto>,
    @SerializedName("page")
    val page: Int = 0,
    @SerializedName("numberOfPages")
    val numberOfPages: Int = 0,
    @SerializedName("totalNumberOfRestaurants")
    val totalNumberOfRestaurants: Int = 0,
) {
    /**
     * Leniently map the DTO list to domain models, skipping invalid entries.
     */
    fun toRestaurantsCatalog() = RestaurantPage(
        restaurants = restaurantList.mapNotNull { it.toHomeRestaurant() },
        page = page,
        numberOfPages = numberOfPages,
        totalNumberOfRestaurants = totalNumberOfRestaurants,
    )

    /**
     * Map the DTO list to domain models, throwing if any entry is invalid.
     *
     * @throws MappingException If any restaurant cannot be mapped.
     */
    fun toRestaurantsCatalogOrThrow() = RestaurantPage(
        restaurants = restaurantList.map { it.toHomeRestaurant() ?: throw MappingException() },
        page = page,
        numberOfPages = numberOfPages,
        totalNumberOfRestaurants = totalNumberOfRestaurants,
    )
}
