/*
 * Converts a domain Restaurant into UiRestaurant, formatting prices with the view model's
 * currencyPrice formatter at the moment map is called.
 */
package net.fendevik.feature.home

import net.fendevik.core.ui.domain.model.restaurant.Restaurant
import net.fendevik.core.ui.presentation.data.UiRestaurant
import net.fendevik.core.ui.presentation.mapper.toRestaurantData

class RestaurantUiMapping(private val viewModel: RestaurantsListViewModel) {
    fun map(restaurant: Restaurant): UiRestaurant {
        return restaurant.toRestaurantData(viewModel.currencyPrice)
    }
}
