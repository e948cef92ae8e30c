/*
 * Holds a paged restaurant list with separate flags for the main load and for loading more. It
 * also keeps page and total counters, an end flag, and an optional message or ApiError.
 */
package net.fendevik.restaurants.presentation.states

import net.fendevik.core.shareddomain.exceptions.ApiError
import net.fendevik.restaurants.domain.model.HomeRestaurant

data class GeneralRestaurantState(
    val isLoading: Boolean = false,
    val isLoadingMore: Boolean = false,
    val restaurantsList: List<HomeRestaurant> = emptyList(),
    val message: String? = null,
    val endReached: Boolean = false,
    val page: Int = 0,
    val numberOfPages: Int = 0,
    val totalNumberOfRestaurants: Int = 0,
    val error: ApiError? = null
)
