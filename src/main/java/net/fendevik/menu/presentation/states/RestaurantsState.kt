/*
 * Immutable restaurant list state; unlike the other states it is a plain class, so it has no copy
 * or equals.
 */
package net.fendevik.menu.presentation.states

import net.fendevik.menu.domain.model.MenuRestaurant

class RestaurantsState(
    val isLoading: Boolean = false,
    val restaurantsList: List<MenuRestaurant> = emptyList(),
    private val message: String = "",
    val count: Int = 0,
)
