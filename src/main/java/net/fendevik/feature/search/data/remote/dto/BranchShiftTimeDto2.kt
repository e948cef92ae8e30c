package net.fendevik.feature.search.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

// Serial name and text form keep the DTO name used on the wire.
@Serializable
@SerialName("net.fendevik.feature.search.data.remote.dto.BranchShiftTimeDto")
data class BranchShiftTimeDto2(
    val dayOfWeekEndAt: Int? = null,
    val dayOfWeekStartAt: Int? = null,
    val endTime: String? = null,
    val startTime: String? = null,
) {
    /**
     * Without this override the generated text would read BranchShiftTimeDto2; fields that are
     * null still print as null.
     */
    override fun toString(): String =
        "BranchShiftTimeDto(dayOfWeekEndAt=$dayOfWeekEndAt, dayOfWeekStartAt=$dayOfWeekStartAt, endTime=$endTime, startTime=$startTime)"
}
