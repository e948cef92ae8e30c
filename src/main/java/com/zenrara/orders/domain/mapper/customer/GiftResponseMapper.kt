package com.zenrara.orders.domain.mapper.customer

import com.zenrara.orders.data.remote.dto.customer.response.GetGiftMissingInfoResponseDto
import com.zenrara.orders.domain.model.customer.GiftMissingInfo
import com.zenrara.orders.domain.model.customer.GiftStatus
import kotlinx.datetime.Clock
import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime

/**
 * Mapper responsible for transforming network missing gift data
 * representations (DTOs) into domain models.
 */
class GiftResponseMapper {

    /**
     * Maps the missing gift info response into the domain model.
     *
     * Performs two main logic builds:
     * 1. Maps the gift information and checks which recipient details are provided.
     * 2. Maps the branch scheduling days to their available times, removing any `"Z"` before parsing;
     *    missing or invalid values fall back to the current UTC date or time.
     *
     * @param apiDTO The raw network transfer model containing missing gift context fields.
     * @return Fully mapped representation of gift availability [GiftMissingInfo].
     */
    fun toGiftModel(apiDTO: GetGiftMissingInfoResponseDto): GiftMissingInfo {
        // Without orderGift every flag is false, the sender name is empty, the recipient texts are
        // null and branchId is Long.MIN_VALUE.
        val giftInfo = GiftMissingInfo.GiftInfo(
            senderName = apiDTO.orderGift?.senderName ?: "",
            giftAcceptanceStatus = when (apiDTO.orderGift?.giftAcceptanceStatus) {
                // Only 1 and 2 are known codes; 0, null or any other value means NEW.
                1 -> GiftStatus.ACCEPTED
                2 -> GiftStatus.REJECTED
                else -> GiftStatus.NEW
            },
            isPhoneNumberProvided = apiDTO.orderGift?.mobileNo?.isNotBlank() ?: false,
            isRecipientNameProvided = apiDTO.orderGift?.recipientName?.isNotBlank() ?: false,
            isAddressProvided = apiDTO.orderGift?.isAddressProvided ?: false,
            isScheduledOnProvided = apiDTO.orderGift?.isScheduledOnProvided ?: false,
            branchId = apiDTO.orderGift?.branchId ?: Long.MIN_VALUE,
            recipientPhoneNumber = apiDTO.orderGift?.mobileNo,
            recipientName = apiDTO.orderGift?.recipientName,
            message = apiDTO.orderGift?.message,
        )
        // A missing schedule list gives an empty map.
        val availableDates = apiDTO.branchAvailableSchedulingTimes?.map { branchAvailableSchedulingTime ->
            val day = branchAvailableSchedulingTime.day
            // 'Z' is removed so the value parses as a date without time zone
            val date = runCatching {
                // A missing or unparsable day falls back to today's UTC date.
                day?.replace("Z", "")?.let { LocalDate.parse(it) }
                    ?: Clock.System.now().toLocalDateTime(TimeZone.UTC).date
            }.getOrDefault(Clock.System.now().toLocalDateTime(TimeZone.UTC).date)
            // Each unparsable time becomes the current UTC time, so the list keeps its length and
            // order.
            val availableTimes = branchAvailableSchedulingTime.availableTimes.orEmpty().map { time ->
                runCatching { LocalDateTime.parse(time.replace("Z", "")) }
                    .getOrDefault(Clock.System.now().toLocalDateTime(TimeZone.UTC))
            }

            // toMap keeps the last entry for a repeated day, and all days that fell back to today
            // overwrite one another.
            date to availableTimes
        }.orEmpty().toMap()

        val data = GiftMissingInfo(
            giftInfo = giftInfo,
            availableSlots = availableDates,
        )
        return data
    }
}
