/*
 * Converts one branch schedule entry into a DaySchedule, with its opening hours parsed into
 * LocalTime ranges.
 */
package com.zenrara.cart.domain.mapper

import com.zenrara.cart.data.remote.dto.getCarts.response.CartDetailsResponseDto.CartBranchDto.BranchScheduleEntryDto
import com.zenrara.cart.domain.model.Cart
import kotlinx.datetime.LocalTime

internal class SlotMapper {
    fun toBranchSlot(apiDTO: BranchScheduleEntryDto) = Cart.Branch.DaySchedule(
        day = apiDTO.day ?: Int.MIN_VALUE,
        dayString = apiDTO.dayString ?: "-",
        workingHours = apiDTO.openingHours?.map {
            // A missing start or end hour becomes midnight, so a fully empty entry yields a 00:00
            // to 00:00 range. Text that LocalTime.parse rejects throws, and no fallback is
            // applied.
            Cart.Branch.DaySchedule.WorkingHour(
                startTime = LocalTime.parse(it.startHour ?: "00:00"),
                endTime = LocalTime.parse(it.endHour ?: "00:00")
            )
        } ?: emptyList(),
        isClosed = apiDTO.isClosed ?: false
    )
}
