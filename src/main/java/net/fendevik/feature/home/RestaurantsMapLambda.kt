package net.fendevik.feature.home

import net.fendevik.feature.home.data.remote.dto.getRestaurantsList.RestaurantResponseDto

/**
 * Suspend wrapper, so the mapper fits where a suspend function is expected.
 */
object RestaurantsMapLambda {
    suspend operator fun invoke(it: RestaurantResponseDto): Restaurant = RestaurantMapper.toRestaurant(it)
}
