package net.fendevik.myfavorites.presentation.state

import net.fendevik.cart.v2.domain.model.CartRestaurant

/**
 * Starts with an empty list and a zero count; message stays null until set.
 */
data class FavouriteOrdersState(
    val isLoading: Boolean = false,
    val restaurantsList: List<CartRestaurant> = emptyList(),
    val ordersCount: Int = 0,
    val message: String? = null,
)
