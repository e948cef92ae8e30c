/*
 * Holds a countdown's remaining time in milliseconds and as text from formatDuration, both
 * starting at zero.
 */
package net.fendevik.feature.auth

import net.fendevik.core.common.extensions.formatDuration

data class CountDownState(
    val timeRemainingMillis: Long? = 0L,
    val timeRemaining: String? = 0L.formatDuration(),
)
