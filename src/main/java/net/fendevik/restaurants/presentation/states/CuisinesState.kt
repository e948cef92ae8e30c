package net.fendevik.restaurants.presentation.states

/**
 * Defaults describe the state before any load: no cuisines, no error.
 */
data class CuisinesState(
    var cuisines: List<CuisineResponse> = emptyList(),
    var error: String? = null,
    var isLoading: Boolean = false
)
