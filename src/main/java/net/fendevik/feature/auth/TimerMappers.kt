/*
 * Builds a TimerState from canResend, its negation, and MINUTES.toSeconds(remainingSeconds), so a
 * remainingSeconds of 2 becomes 120.
 */
@file:JvmName("TimerMappers")

package net.fendevik.feature.auth

import java.util.concurrent.TimeUnit

fun ResendTimerState.`toTimerState`(): TimerState =
    TimerState(canResend, !canResend,
    TimeUnit.MINUTES.toSeconds(remainingSeconds, ), )
