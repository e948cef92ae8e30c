package net.fendevik.tablereservation.data.remote.mapper

import net.fendevik.tablereservation.data.remote.exception.MappingException
import net.fendevik.tablereservation.data.remote.model.ApiAreasResponse
import net.fendevik.tablereservation.domain.model.Table
import net.fendevik.tablereservation.utils.AppConfig
import net.fendevik.tablereservation.utils.ImageSize
import net.fendevik.tablereservation.utils.ImageUrlUtils

/**
 * Missing data or areas yields an empty list, but any area without an id throws MappingException
 * and aborts the whole list.
 */
class AreaMapper {
    fun mapAreas(apiDTO: ApiAreasResponse): List<Table> {
        return apiDTO.data?.areas?.map {
            // An absent isActive counts as available, and missing coordinates become 0.0, 0.0
            // rather than failing.
            Table(
                id = it.id ?: throw MappingException("ApiArea id cannot be null"),
                value =
                    if (AppConfig.isDebug) {
                        it.nameAr ?: ""
                    } else {
                        it.nameEn ?: ""
                    },
                isAvailable = it.isActive ?: true,
                isAvailableFrom = it.availableFrom ?: "",
                isAvailableTo = it.availableTo ?: "",
                mapImageUrl = ImageUrlUtils.applyImageSize(it.picUrl, ImageSize.IMAGE_MEDIUM),
                latitude = it.latitude ?: 0.0,
                longitude = it.longitude ?: 0.0,
            )
        } ?: emptyList()
    }
}
