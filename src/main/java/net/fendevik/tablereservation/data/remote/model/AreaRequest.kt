package net.fendevik.tablereservation.data.remote.model

/**
 * Query of the areas near a location; cityId narrows it to one city.
 */
data class AreaRequest(
    val latitude: Double,
    val longitude: Double,
    val cityId: Int? = null,
    val pageNumber: Int = 1,
    val pageSize: Int = 50,
)
