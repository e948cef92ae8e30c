package net.fendevik.newmenupage.presentation.states

import net.fendevik.menu.domain.model.MenuRestaurant

/**
 * count is stored on its own and is not derived from restaurants.
 */
data class RestaurantsState(
    val isLoading: Boolean = false,
    val restaurants: List<MenuRestaurant> = listOf(),
    val message: String = "",
    val count: Int = 0,
    val isFetched: Boolean = false
)
