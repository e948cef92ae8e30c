/*
 * Describes one schedule day and its time slots, each keeping the raw date or time beside its
 * display strings and a selection flag.
 */
package com.zenrara.orders.presentation.customer.createOrder.data

import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalTime

data class UiScheduleDay(
    val day: LocalDate,
    val dayDateString: String,
    val dayString: String,
    val dateString: String,
    val availableTimes: List<UiScheduleTime>,
    val isSelected: Boolean,
) {
    /**
     * A slot is reached only through its day's availableTimes list.
     */
    data class UiScheduleTime(
        val time: LocalTime,
        val timeString: String,
        val timeSlotString: String,
        val isSelected: Boolean
    )
}
