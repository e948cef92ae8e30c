/*
 * Formats milliseconds as minutes:seconds, so 125000 gives "02:05" and 3600000 gives "60:00".
 */
package net.fendevik.core.common.extensions

import java.util.concurrent.TimeUnit

fun Long.formatDuration(): String {
    val minutes = TimeUnit.MILLISECONDS.toMinutes(this)
    val seconds = TimeUnit.MILLISECONDS.toSeconds(this) % 60
    return "%02d:%02d".format(minutes, seconds)
}
