/*
 * Converts one schedule day into a Branch.DaySchedule, parsing each opening range's start and end
 * text with LocalTime.parse.
 */
package com.zenrara.branches.domain.mapper

import com.zenrara.branches.data.remote.dto.getBranch.response.BranchScheduleEntryDto
import com.zenrara.branches.domain.model.Branch
import kotlinx.datetime.LocalTime

class OpeningHoursMapper {
    fun toOpeningHours(apiDTO: BranchScheduleEntryDto): Branch.DaySchedule {
        // Missing start or end text becomes 00:00. Text that is not a valid time makes
        // LocalTime.parse throw, which fails the whole day.
        return Branch.DaySchedule(
            day = apiDTO.day ?: Int.MIN_VALUE,
            dayString = apiDTO.dayString ?: "-",
            workingHours = apiDTO.openingHours?.map { hourDto ->
                Branch.DaySchedule.WorkingHour(
                    startTime = LocalTime.parse(hourDto.startHour ?: "00:00"),
                    endTime = LocalTime.parse(hourDto.endHour ?: "00:00")
                )
            } ?: emptyList(),
            isClosed = apiDTO.isClosed ?: false,
        )
    }
}
