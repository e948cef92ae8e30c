/*
 * Maps the zone-type response to FeatureOption pairs of id and name. The name comes from nameAr
 * when AppConfig.isDebug is true and from nameEn otherwise.
 */
package net.fendevik.tablereservation.data.remote.mapper

import net.fendevik.tablereservation.data.remote.exception.MappingException
import net.fendevik.tablereservation.data.remote.model.ApiZoneTypeResponse
import net.fendevik.tablereservation.domain.model.FeatureOption
import net.fendevik.tablereservation.utils.AppConfig

class ZoneMapper {

    fun toZones(apiDTO: ApiZoneTypeResponse): List<FeatureOption> {
        val zones = apiDTO.data
        return if (!zones.isNullOrEmpty()) {
            zones.map {
                // A null id throws and aborts the whole list.
                val mappedId = it.id ?: throw MappingException("zoneId cannot be null")
                val mappedValue =
                    (if (AppConfig.isDebug) it.nameAr else it.nameEn) ?: ""
                FeatureOption(number = mappedId, name = mappedValue)
            }
        } else
            emptyList()
    }
}
