package com.zenrara.orders.domain.mapper.customer

import com.zenrara.location.domain.model.Location2
import com.zenrara.orders.data.remote.dto.customer.response.TrackDriverResponseDto

class CoordinatesMapper {
    /**
     * Only the first data entry is read. A null or empty list yields the fallback value for both
     * coordinates.
     */
    fun map(apiDTO: TrackDriverResponseDto): Location2 {
        return Location2(
            latitude= apiDTO.data?.firstOrNull()?.latitude ?: Double.MIN_VALUE,
            longitude= apiDTO.data?.firstOrNull()?.longitude ?: Double.MIN_VALUE
            )
    }
}
