package net.fendevik.menu.presentation.states

/**
 * Not a data class, so instances compare by identity and have no copy.
 */
class RestaurantsState(
    val isLoading: Boolean = false,
    val restaurantsList: List<RestaurantUIModel> = emptyList(),
    private val message: String = "",
    val count: Int = 0,
)
