package com.zenrara.orders.presentation.customer.orderDetails

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref
import kotlin.time.Duration.Companion.seconds
import kotlin.time.DurationUnit
import kotlin.time.toDuration

private fun Long.asDuration() = this.toDuration(DurationUnit.NANOSECONDS)

/**
 * Counts timeNanoseconds down one second per tick and mirrors it into timerValue. The shared Ref
 * lets the caller see the remaining time.
 */
internal suspend fun runStartTimer(
    timeNanoseconds: Ref.LongRef,
    viewModel: OrderCustomerDetailsViewModel,
) {
    while (timeNanoseconds.element.asDuration().isPositive()) {
        // State is written on Main. The delay stays outside, so Main is not held during the wait.
        withContext(Dispatchers.Main) {
            timeNanoseconds.element =
                (timeNanoseconds.element.asDuration() - 1.seconds).inWholeNanoseconds
            viewModel.forwardUiState().update {
                // For example, 90 s left becomes 89 s, which passes minutes 1 and seconds 29 to
                // formatTimeUnit. Hours and their colon appear only when above zero.
                if (timeNanoseconds.element.asDuration().isPositive()) {
                    viewModel.forwardUiState().value.copy(
                        timerValue = timeNanoseconds.element.asDuration().toComponents { hours, minutes, seconds, _ ->
                            viewModel.run {
                                buildString {
                                    if (hours > 0) {
                                        append(
                                            formatTimeUnit(
                                                unit = hours,
                                            ),
                                        )
                                        append(":")
                                    }
                                    append(
                                        formatTimeUnit(
                                            unit = minutes,
                                        ),
                                    )
                                    append(":")
                                    append(
                                        formatTimeUnit(
                                            unit = seconds,
                                        ),
                                    )
                                }
                            }
                        },
                    )
                } else {
                    // A final partial second such as 0.5 s drops below zero and shows "00:00". The
                    // loop then exits after one more delay.
                    viewModel.forwardUiState().value.copy(timerValue = "00:00")
                }
            }
        }
        delay(1000L)
    }
}
