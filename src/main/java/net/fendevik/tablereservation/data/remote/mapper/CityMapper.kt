/*
 * Maps each city in citieslist to a Zone, in order: a null list gives an empty result, a null name
 * becomes "", and a null cityId throws MappingException.
 */
package net.fendevik.tablereservation.data.remote.mapper

import net.fendevik.tablereservation.data.remote.exception.MappingException
import net.fendevik.tablereservation.data.remote.model.ApiCitiesResponse
import net.fendevik.tablereservation.domain.model.Zone

class CityMapper {
    fun mapCities(apiDTO: ApiCitiesResponse): List<Zone> =
        apiDTO.citieslist?.map {
            Zone(
                id = it.cityId ?: throw MappingException("ApiCity 'id' cannot be null."),
                name = it.cityName ?: "",
            )
        } ?: emptyList()
}
