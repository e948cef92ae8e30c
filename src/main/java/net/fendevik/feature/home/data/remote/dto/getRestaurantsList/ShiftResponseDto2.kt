/*
 * Decodes a shift's title, start time and end time as raw strings, each nullable and null when
 * absent.
 */
package net.fendevik.feature.home.data.remote.dto.getRestaurantsList

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The explicit serial name makes the serial descriptor use the ShiftResponseDto name, not
 * ShiftResponseDto2.
 */
@Serializable
@SerialName("net.fendevik.feature.home.data.remote.dto.getRestaurantsList.ShiftResponseDto")
data class ShiftResponseDto2(
    val endTime: String? = null,
    val startTime: String? = null,
    val title: String? = null
) {
    /**
     * Prints the ShiftResponseDto name rather than ShiftResponseDto2.
     */
    override fun toString(): String =
        "ShiftResponseDto(endTime=$endTime, startTime=$startTime, title=$title)"
}
