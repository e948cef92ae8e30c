/*
 * Venue search parameters; coordinates default to 0.0, filters to null, and paging starts at page
 * 1 with 50 per page.
 */
package net.fendevik.tablereservation.data.remote.model

data class GetVenuesList(
    val latitude: Double = 0.0,
    val longitude: Double = 0.0,
    val cityId: Int? = null,
    val cuisineIds: List<Int>? = null,
    val zoneTypeIds: List<Int>? = null,
    val keyword: String? = null,
    val pageNumber: Int = 1,
    val pageSize: Int = 50,
    val areaId: Int? = null
)
