package net.fendevik.core.util

import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.TimeUnit

/** A server date-time ("yyyy-MM-dd'T'HH:mm:ss", device time zone), or null when it is not one. */
private fun String.toServerMillis(): Long? = try {
    SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).parse(this)?.time
} catch (e: java.text.ParseException) {
    null
}

/** Whole days from now until this server date-time (negative once past), or null when unreadable. */
fun String.toDaysCount(): Long? = toServerMillis()?.let { TimeUnit.MILLISECONDS.toDays(it - System.currentTimeMillis()) }

/** Whole hours from now until this server date-time (negative once past), or null when unreadable. */
fun String.toHoursCount(): Long? = toServerMillis()?.let { TimeUnit.MILLISECONDS.toHours(it - System.currentTimeMillis()) }

/** This server date-time as the date shown to the user ("dd MMM yyyy"), or null when unreadable. */
fun String.toStartDate(): String? = toServerMillis()?.let { SimpleDateFormat("dd MMM yyyy", Locale.US).format(it) }
