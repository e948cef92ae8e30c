/*
 * Converts a date string from one SimpleDateFormat pattern to another, using the default locale
 * for both.
 */
package net.fendevik.core.common.extensions

import java.text.SimpleDateFormat
import java.util.Locale

fun String.formatDate(
    inputFormat: String = "yyyy-MM-dd'T'HH:mm:ss'Z'",
    outputFormat: String = "dd/MM/yyyy"
): String {
    // Any parse failure, including a bad pattern, returns "Invalid date" instead of throwing.
    return runCatching {
        val input = SimpleDateFormat(inputFormat, Locale.getDefault())
        val output = SimpleDateFormat(outputFormat, Locale.getDefault())
        val date = input.parse(this)
        date?.let { output.format(it) } ?: "Invalid date"
    }.getOrDefault("Invalid date")
}
