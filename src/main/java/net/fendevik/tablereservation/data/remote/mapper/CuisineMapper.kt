/*
 * Converts each cuisine entry into a Section, in order: null data gives an empty list, and a null
 * id throws MappingException, which fails the entire call.
 */
package net.fendevik.tablereservation.data.remote.mapper

import net.fendevik.tablereservation.data.remote.exception.MappingException
import net.fendevik.tablereservation.data.remote.model.ApiCuisinesResponse
import net.fendevik.tablereservation.domain.model.Section
import net.fendevik.tablereservation.utils.AppConfig

class CuisineMapper {
    fun mapCuisines(apiDTO: ApiCuisinesResponse): List<Section> =
        apiDTO.data?.map {
            // The Arabic name is chosen while AppConfig.isDebug is true, else the English one.
            Section(
                id = it.id ?: throw MappingException("Cuisine id cannot be null"),
                name = if (AppConfig.isDebug) it.nameAr ?: "" else it.nameEn ?: "",
            )
        } ?: emptyList()
}
