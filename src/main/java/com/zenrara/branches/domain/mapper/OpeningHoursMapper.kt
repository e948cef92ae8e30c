package com.zenrara.branches.domain.mapper

import com.zenrara.branches.data.remote.dto.getBranch.response.BranchScheduleEntryDto
import com.zenrara.branches.domain.model.Branch
import kotlinx.datetime.LocalTime

class OpeningHoursMapper {
    /**
     * A missing start or end time parses as midnight, so an entry with neither gives a 00:00–00:00
     * slot; malformed time text makes LocalTime.parse throw.
     */
    fun toOpeningHours(apiDTO: BranchScheduleEntryDto): Branch.DaySchedule {
        return Branch.DaySchedule(
            dayId = apiDTO.dayId ?: Int.MIN_VALUE,
            dayString = apiDTO.dayString ?: "-",
            workingHours = apiDTO.workingHours?.map { hourDto ->
                Branch.DaySchedule.WorkingHour(
                    from = LocalTime.parse(hourDto.startTime ?: "00:00"),
                    to = LocalTime.parse(hourDto.endTime ?: "00:00")
                )
            } ?: emptyList(),
            isClosed = apiDTO.isClosed ?: false,
        )
    }
}
