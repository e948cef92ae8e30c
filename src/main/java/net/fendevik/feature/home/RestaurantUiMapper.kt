/*
 * Converts a domain restaurant into its UI data, pricing it with the list view model's currency
 * price, which is read again on each call.
 */
package net.fendevik.feature.home

import net.fendevik.core.ui.domain.model.restaurant.Restaurant
import net.fendevik.core.ui.presentation.mapper.toRestaurantData

internal class RestaurantUiMapper(private val viewModel: RestaurantsListViewModel) {
    suspend operator fun invoke(restaurant: Restaurant) = restaurant.toRestaurantData(
        currencyPrice = viewModel.currencyPrice
    )
}
