package net.fendevik.tablereservation.presentation

/**
 * All defaults give the starting state: empty lists, no error, not loading.
 */
data class FilterViewState(
    val zones: List<MainFilterResponseModel.Zone> = emptyList(),
    val cuisines: List<MainFilterResponseModel.Cuisine> = emptyList(),
    val cities: List<MainFilterResponseModel.City> = emptyList(),
    val error: String? = null,
    val isEmpty: Boolean = false,
    val isLoading: Boolean = false,
)
