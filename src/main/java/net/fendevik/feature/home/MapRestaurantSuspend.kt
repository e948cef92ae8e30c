/*
 * Converts a domain Restaurant into its UI data, priced with the currency price currently held by
 * the home state holder.
 */
package net.fendevik.feature.home

import net.fendevik.core.ui.domain.model.restaurant.Restaurant
import net.fendevik.core.ui.presentation.mapper.toRestaurantData

internal class MapRestaurantSuspend(private val homeStateHolder: HomeStateHolder2) {
    suspend operator fun invoke(restaurant: Restaurant) =
        restaurant.toRestaurantData(homeStateHolder.currencyPrice)
}
