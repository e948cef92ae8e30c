/*
 * Holds one restaurant's menu data with a loading flag and an optional ApiError. restaurant
 * defaults to null.
 */
package net.fendevik.restaurants.presentation.states

import net.fendevik.core.shareddomain.exceptions.ApiError
import net.fendevik.menu.domain.model.MenuRestaurant

data class SingleRestaurantState(
    val isLoading: Boolean = false,
    val restaurant: MenuRestaurant? = null,
    val error: ApiError? = null,
)
