/*
 * Screen state for the favourite orders list: a loading flag, the restaurants, an order count and
 * an optional message.
 */
package net.fendevik.myfavorites.presentation.state

import net.fendevik.myfavorites.domain.model.FavouriteCartRestaurant

data class FavouriteOrdersState(
    val isLoading: Boolean = false,
    val restaurantsList: List<FavouriteCartRestaurant> = emptyList(),
    val ordersCount: Int = 0,
    val message: String? = null,
)
