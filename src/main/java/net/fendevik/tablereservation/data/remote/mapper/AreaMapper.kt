/*
 * Turns an areas response into domain Table objects, one per entry in data.result, in order.
 * Missing optional fields fall back to defaults, but a null id throws MappingException and aborts
 * the whole list.
 */
package net.fendevik.tablereservation.data.remote.mapper

import net.fendevik.tablereservation.data.remote.exception.MappingException
import net.fendevik.tablereservation.data.remote.model.ApiAreasResponse
import net.fendevik.tablereservation.domain.model.Table
import net.fendevik.tablereservation.utils.AppConfig
import net.fendevik.tablereservation.utils.ImageSize
import net.fendevik.tablereservation.utils.ImageUrlUtils

class AreaMapper {
    fun mapAreas(apiDTO: ApiAreasResponse): List<Table> {
        // A null data or result gives an empty list rather than an error.
        return apiDTO.data?.result?.map {
            // When AppConfig.isDebug is true the Arabic name is used, otherwise the English one. A
            // missing isActive counts as available, and missing coordinates become 0.0.
            Table(
                id = it.id ?: throw MappingException("ApiArea id cannot be null"),
                name =
                    if (AppConfig.isDebug) {
                        it.nameAr ?: ""
                    } else {
                        it.nameEn ?: ""
                    },
                available = it.isActive ?: true,
                availableFrom = it.availableFrom ?: "",
                availableTo = it.availableTo ?: "",
                picUrl = ImageUrlUtils.applyImageSize(it.picUrl, ImageSize.IMAGE_MEDIUM),
                latitude = it.latitude ?: 0.0,
                longitude = it.longitude ?: 0.0,
            )
        } ?: emptyList()
    }
}
