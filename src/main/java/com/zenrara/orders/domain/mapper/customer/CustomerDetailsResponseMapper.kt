package com.zenrara.orders.domain.mapper.customer

import com.zenrara.orders.data.remote.dto.customer.response.DispatchCustomerDriverResponseDto
import com.zenrara.orders.domain.model.customer.OrderCustomerDetails
import kotlinx.datetime.Clock
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime

/**
 * Maps network DTOs of the dispatched driver to domain models.
 */
class CustomerDetailsResponseMapper {

    /**
     * Maps a [DispatchCustomerDriverResponseDto] to an [OrderCustomerDetails.DispatchDriverDetails].
     *
     * 1. Parses the creation time after removing any `"Z"`; when it is missing or invalid, the current UTC time is used.
     * 2. Missing text fields become `"-"` and a missing arrival estimate becomes [Int.MIN_VALUE].
     *
     * @param apiDTO The raw network transfer domain entity.
     * @return The mapped [OrderCustomerDetails.DispatchDriverDetails].
     */
    fun toCustomerDetails(apiDTO: DispatchCustomerDriverResponseDto): OrderCustomerDetails.DispatchDriverDetails = OrderCustomerDetails.DispatchDriverDetails(
        createdOn = runCatching {
            // Every "Z" is removed so a UTC string such as "T10:15:30Z" parses as a zone-less
            // date-time. A missing or unparsable value becomes the current UTC time, so it looks
            // like a real timestamp afterwards. The fallback given to getOrDefault is computed
            // even when parsing succeeds.
            apiDTO.createdOn?.replace("Z", "")?.let { LocalDateTime.parse(it) }
                ?: Clock.System.now().toLocalDateTime(TimeZone.UTC)
        }.getOrDefault(Clock.System.now().toLocalDateTime(TimeZone.UTC)),
        driverId = apiDTO.driverId ?: "-",
        driverName = apiDTO.driverName ?: "-",
        driverMobile = apiDTO.driverMobile ?: "-",
        estimatedTimeOfArrivalInSeconds = apiDTO.estimatedTimeOfArrivalInSeconds ?: Int.MIN_VALUE,
        sanedDispatchId = apiDTO.sanedDispatchId ?: "-",
        sanedOtherDetails = apiDTO.sanedOtherDetails ?: "-",
        innerStatus = apiDTO.innerStatus ?: "-",
    )
}
