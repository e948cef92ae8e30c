package com.zenrara.orders.domain.mapper.customer

import com.zenrara.orders.data.remote.dto.customer.request.GiftMissingInfoRequestDto
import com.zenrara.orders.domain.model.customer.GiftMissingInfoRequest
import com.zenrara.orders.domain.model.customer.GiftStatus
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toInstant
import kotlinx.datetime.toLocalDateTime

/**
 * Transforms a domain [GiftMissingInfoRequest] into a [GiftMissingInfoRequestDto].
 *
 * It performs custom manipulations such as:
 * 1. Prefixing the recipient phone number when one is set.
 * 2. Converting the scheduled local date and time from the system time zone to a UTC string.
 * 3. Assembling the nested address with empty strings for missing text.
 *
 * @return The mapped request payload for API transmission.
 */
fun GiftMissingInfoRequest.toGiftRequest(): GiftMissingInfoRequestDto {
    // A null or blank number sends null; otherwise prefix and number are joined with no separator.
    val phoneNumber = this.phoneNumber?.takeIf { it.isNotBlank() }?.let { this.phoneNumberPrefix + it }
    val recipientName = this.recipientName
    // The value is the enum's declaration position, so reordering GiftStatus changes what is sent.
    val giftAcceptanceStatus = GiftStatus.ACCEPTED.ordinal
    // Same conversion as the order request: both parts are required, the system zone is converted
    // to UTC, and ":00Z" is added because a zero seconds field is not printed.
    val orderScheduledOn = run {
        val or = orderScheduleDay
        val ot = orderScheduleTime
        var orderScheduledOn: String? = null
        if(or != null && ot != null) {
            val scheduledDateTime = LocalDateTime(or, ot)
            val tz = TimeZone.currentSystemDefault()
            val scheduledInstant = scheduledDateTime.toInstant(tz)
            orderScheduledOn = "${scheduledInstant.toLocalDateTime(TimeZone.UTC)}:00Z"
        }
        orderScheduledOn
    }
    // Missing text becomes empty; coordinates stay null when absent.
    val orderAddress = this.orderAddress.let {
        GiftMissingInfoRequestDto.OrderAddress(
            city = it.city ?: "",
            country = it.country ?: "",
            details = it.details ?: "",
            latitude = it.latitude ,
            longitude = it.longitude ,
            name = it.name ?: "",
            province = it.province ?: "",
            street = it.street ?: "",
            zipCode = it.zipCode ?: "",
        )
    }

    return GiftMissingInfoRequestDto(
        giftAcceptanceStatus = giftAcceptanceStatus,
        phoneNumber = phoneNumber,
        recipientName = recipientName,
        orderScheduledOn = orderScheduledOn,
        orderAddress = orderAddress,
    )
}
