/*
 * Exposes the conversion from a restaurant DTO to a domain restaurant as a suspend invoke operator
 * that can be used as a suspending mapping function.
 */
package net.fendevik.feature.home

import net.fendevik.core.ui.domain.model.restaurant.Restaurant
import net.fendevik.feature.home.data.remote.dto.getRestaurantsList.RestaurantItemDto

internal class RestaurantsListSuspendMapper {
    suspend operator fun invoke(restaurant: RestaurantItemDto): Restaurant {
        return restaurant.toRestaurant()
    }
}
