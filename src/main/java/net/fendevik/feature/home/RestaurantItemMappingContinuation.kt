package net.fendevik.feature.home

import net.fendevik.core.ui.domain.model.restaurant.Restaurant
import net.fendevik.feature.home.data.remote.dto.getRestaurantsList.RestaurantResponseDto

/**
 * Maps a single restaurant item of a paged list to its presentation model.
 */
class RestaurantItemMappingContinuation() : suspend (RestaurantResponseDto) -> Restaurant {

    /**
     * Delegates to RestaurantMapper and is called once for each item as pages arrive.
     */
    override suspend operator fun invoke(
        restaurantItem: RestaurantResponseDto,
    ): Restaurant {
        val restaurant = restaurantItem.toRestaurant()

        return (restaurant)
    }
}
