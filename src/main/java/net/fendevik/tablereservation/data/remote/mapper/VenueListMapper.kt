/*
 * Converts an ApiVenueResponse into domain Venues through one lazily built VenueMapper2, keeping
 * only venues with a known reservation type.
 */
package net.fendevik.tablereservation.data.remote.mapper

import net.fendevik.tablereservation.data.remote.model.ApiVenueResponse
import net.fendevik.tablereservation.domain.model.ReservationType
import net.fendevik.tablereservation.domain.model.Venue

class VenueListMapper {

    private val venueMapper: VenueMapper2 by lazy {
        VenueMapper2()
    }

    fun toDomainVenues(apiDTO: ApiVenueResponse): List<Venue> {
        val venues = apiDTO.data?.result

        // A MappingException from any entry propagates, so one venue without an id fails the whole
        // list.
        return if (venues.isNullOrEmpty()) emptyList()
        else venues.map { venueMapper.toDomain(it) }
            .filterNot { it.reservationType == ReservationType.UNKNOWN }
    }
}
