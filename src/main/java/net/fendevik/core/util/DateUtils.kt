/*
 * Parses and formats server date-time strings. The plain "yyyy-MM-dd'T'HH:mm:ss" form is read in
 * the device's default time zone, while the 'Z' form is treated as UTC and shown as local time.
 */
package net.fendevik.core.util

import android.os.Build
import androidx.annotation.RequiresApi
import java.text.SimpleDateFormat
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.util.Calendar
import java.util.Date
import java.util.Locale

//"yyyy-MM-dd'T'HH:mm:ss"
fun isOlderThanHours(dateTime: String, hours: Int): Boolean {
    // True once the current time is at or after dateTime plus hours. For example, with dateTime
    // at 10:00 and hours 2, this becomes true at 12:00.
    val calCurrent = Calendar.getInstance()
    calCurrent.time = Date(System.currentTimeMillis())
    val serverTimeFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US)
    // This throws ParseException when the text does not start with this pattern.
    val parsedDate = serverTimeFormat.parse(dateTime)
    val calDate = Calendar.getInstance()
    calDate.time = parsedDate
    calDate.add(Calendar.HOUR, hours)
    return calCurrent.time.time >= calDate.time.time
}

fun formatShortDateTime(dateTime: String, hours: Int): String {
    val serverTimeFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US)
    val parsedDate = serverTimeFormat.parse(dateTime)
    val cal = Calendar.getInstance()
    cal.time = parsedDate
    // The time is shifted back by hours before formatting. For example, 14:30 with hours 3 prints
    // 11:30 AM, and an earlier time rolls back to the previous day.
    cal.add(Calendar.HOUR, -hours)
    val newDate = cal.time
    val format = SimpleDateFormat("MMM dd h:mm a", Locale.US)
    return format.format(newDate)
}

//"yyyy-MM-dd'T'HH:mm:ss'Z'"
@RequiresApi(Build.VERSION_CODES.O)
fun formatUtcToLocalTime(utcDateTime: String?): String {
    val utcFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ENGLISH)
    val localDateTime = LocalDateTime.parse(utcDateTime, utcFormatter)
    val zonedDateTime = localDateTime.atOffset(ZoneOffset.UTC).atZoneSameInstant(ZoneId.systemDefault())
    // The UTC pattern is reused, so the string still ends in 'Z' but holds local wall-clock time.
    // The SimpleDateFormat parsers below use the default zone, so the printed time stays local.
    // For example, 18:05 UTC in a UTC+3 zone prints 9:05 PM.
    val localTimeString = zonedDateTime.format(utcFormatter)
    val inputFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'")
    val outputFormat = SimpleDateFormat("h:mm a")
    val date = inputFormat.parse(localTimeString)
    outputFormat.format(date ?: Date())
    val parsedDate = inputFormat.parse(localTimeString)
    return outputFormat.format(parsedDate ?: Date())
}

/**
 * True when the text is a server date-time ("yyyy-MM-dd'T'HH:mm:ss"; trailing text is ignored).
 */
fun String.isValidDate(): Boolean = try {
    SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).parse(this) != null
} catch (e: java.text.ParseException) {
    false
}
