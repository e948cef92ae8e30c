/*
 * Unwraps the venue from a single-venue response and hands its conversion to a lazily created
 * ApiVenueMapper, throwing MappingException when the venue is absent.
 */
package net.fendevik.tablereservation.data.remote.mapper

import net.fendevik.tablereservation.data.remote.exception.MappingException
import net.fendevik.tablereservation.data.remote.model.ApiVenueResponse
import net.fendevik.tablereservation.domain.model.Venue

class ApiVenueByIdResponseMapper {

    private val venueMapper by lazy { ApiVenueMapper() }

    fun mapVenue(apiDTO: ApiVenueResponse): Venue =
        venueMapper.mapToDomain(
            dto = apiDTO.venue ?: throw MappingException("ApiVenue model cannot be null")
        )
}
