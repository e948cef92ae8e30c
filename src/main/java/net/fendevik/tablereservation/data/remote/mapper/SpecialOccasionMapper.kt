/*
 * Converts each special-occasion entry into a TableType, in order: null data gives an empty list,
 * and a null id throws MappingException.
 */
package net.fendevik.tablereservation.data.remote.mapper

import net.fendevik.tablereservation.data.remote.exception.MappingException
import net.fendevik.tablereservation.data.remote.model.ApiSpecialOccasionsResponse
import net.fendevik.tablereservation.domain.model.TableType
import net.fendevik.tablereservation.utils.AppConfig

class SpecialOccasionMapper {
    fun mapSpecialOccasions(apiDTO: ApiSpecialOccasionsResponse): List<TableType> =
        apiDTO.data?.map {
            // The name is Arabic while AppConfig.isDebug is true and English otherwise, falling
            // back to "".
            TableType(
                id = it.id ?: throw MappingException("ApiSpecialOccasions 'id' cannot be null."),
                name = if (AppConfig.isDebug) it.nameAr ?: "" else it.nameEn ?: "",
            )
        } ?: emptyList()
}
