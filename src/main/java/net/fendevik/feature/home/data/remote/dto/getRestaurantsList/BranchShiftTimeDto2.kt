/*
 * Holds one branch shift entry decoded by kotlinx.serialization; all four properties are nullable
 * with null defaults, so a JSON key that is missing decodes to null.
 */
package net.fendevik.feature.home.data.remote.dto.getRestaurantsList

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * As with the offer DTO, the serial name is the class name without the "2" suffix.
 */
@Serializable
@SerialName("net.fendevik.feature.home.data.remote.dto.getRestaurantsList.BranchShiftTimeDto")
data class BranchShiftTimeDto2(
    @SerialName("dayOfWeekEndAt")
    val dayOfWeekEndAt: Int? = null,
    @SerialName("dayOfWeekStartAt")
    val dayOfWeekStartAt: Int? = null,
    @SerialName("endTime")
    val endTime: String? = null,
    @SerialName("startTime")
    val startTime: String? = null
) {
    /**
     * Prints the time strings exactly as received, without parsing them, and uses the name without
     * the suffix.
     */
    override fun toString(): String =
        "BranchShiftTimeDto(dayOfWeekEndAt=$dayOfWeekEndAt, dayOfWeekStartAt=$dayOfWeekStartAt, endTime=$endTime, startTime=$startTime)"
}
