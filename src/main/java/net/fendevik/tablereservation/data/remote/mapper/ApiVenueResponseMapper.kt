/*
 * Turns a venue list response into domain Venues by mapping each entry, then removes any venue
 * whose resolved reservation type is UNKNOWN.
 */
package net.fendevik.tablereservation.data.remote.mapper

import net.fendevik.tablereservation.data.remote.model.VenueResponseDto
import net.fendevik.tablereservation.domain.model.ReservationType
import net.fendevik.tablereservation.domain.model.Venue

internal class ApiVenueResponseMapper() {

    /**
     * One lazily created mapper is reused across calls.
     */
    private val venueMapper: ApiVenueMapper by lazy { ApiVenueMapper() }

    fun mapVenues(apiDTO: VenueResponseDto): List<Venue> {
        if (apiDTO.data == null) { return emptyList() }
        val venues = apiDTO.data?.venues

        // When data is null or venues is null or empty, the result is an empty list.
        return if (venues.isNullOrEmpty())
            emptyList()
        else
            venues.map {
                venueMapper.mapToDomain(it)
            }.filterNot { it.reservationType == ReservationType.UNKNOWN }
    }
}
