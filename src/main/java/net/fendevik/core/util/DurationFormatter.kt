/*
 * Formats milliseconds as zero-padded minutes:seconds. Minutes are not capped, so 3,700,000 gives
 * 61:40.
 */
package net.fendevik.core.util

import java.util.concurrent.TimeUnit

object DurationFormatter {
    fun formatDuration(millis: Long): String {
        val minutes = TimeUnit.MILLISECONDS.toMinutes(millis)
        val seconds = TimeUnit.MILLISECONDS.toSeconds(millis) % 60
        return String.format("%02d:%02d", minutes, seconds)
    }
}
