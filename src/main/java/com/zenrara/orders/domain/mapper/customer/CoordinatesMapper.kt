/*
 * Builds a Location from the first entry of the driver-tracking data. It uses Double.MIN_VALUE for
 * a coordinate when the data list, its first entry or that coordinate is absent.
 */
package com.zenrara.orders.domain.mapper.customer

import com.zenrara.location.domain.model.Location
import com.zenrara.orders.data.remote.dto.customer.response.TrackDriverResponseDto

class CoordinatesMapper {
    fun map(apiDTO: TrackDriverResponseDto): Location {
        return Location(
            latitude= apiDTO.data?.firstOrNull()?.latitude ?: Double.MIN_VALUE,
            longitude= apiDTO.data?.firstOrNull()?.longitude ?: Double.MIN_VALUE
            )
    }
}
