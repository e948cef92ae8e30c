package net.fendevik.tablereservation.data.remote.mapper

import net.fendevik.tablereservation.data.remote.exception.MappingException
import net.fendevik.tablereservation.data.remote.model.ApiVenueByIdResponse
import net.fendevik.tablereservation.domain.model.Venue

class VenueMapper {
    /**
     * Created on the first mapVenue call and reused by later calls on this instance.
     */
    private val venueDetailMapper: VenueMapper2 by lazy { createVenueDetailMapper() }

    private fun createVenueDetailMapper(): VenueMapper2 = VenueMapper2()

    fun mapVenue(apiDTO: ApiVenueByIdResponse): Venue {
        return venueDetailMapper.toDomain(apiDTO.data ?: throw MappingException("ApiVenue model cannot be null"))
    }
}
