package net.fendevik.newmenupage.presentation.states

/**
 * count is stored on its own and is not derived from restaurantsList.
 */
data class RestaurantsState(
    val isLoading: Boolean = false,
    val restaurantsList: List<Restaurant> = listOf(),
    val message: String = "",
    val count: Int = 0,
    val isFetched: Boolean = false
)
