package net.fendevik.address.presentation.state

/**
 * locations is typed List<Any>, so readers must cast each item.
 */
data class LocationsState(
    val locations: List<Any> = emptyList(),
    val isLoading: Boolean = false,
    val errorMessage: String = ""
)
