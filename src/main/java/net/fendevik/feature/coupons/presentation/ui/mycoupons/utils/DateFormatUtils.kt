/*
 * Converts a date string from one pattern to another, for example "yyyy-MM-dd" to "dd.MM.yyyy",
 * using the device's default locale.
 */
package net.fendevik.feature.coupons.presentation.ui.mycoupons.utils

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

fun formatDate(dateTime : String, inputPattern : String, outputPattern : String): String {
    val inputFormat: DateFormat = SimpleDateFormat(inputPattern, Locale.getDefault())
    val outputFormat: DateFormat = SimpleDateFormat(outputPattern, Locale.getDefault())
    val date: Date? = inputFormat.parse(dateTime)
    // A null parse result returns the input string unchanged.
    date ?: return dateTime
    val output: String = outputFormat.format(date)
    return output
}
