/*
 * Parses ISO local date-time text and either reformats it with a pattern and locale or checks
 * whether it lies before now; unparseable text gives null or false.
 */
package com.pridarex.kmmcommons.utils

import java.util.Locale
import org.threeten.bp.LocalDateTime
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.format.DateTimeParseException

class DateFormatter {
    fun formatDate(dateString: String, pattern: String, locale: String = "en_US"): String? {
        val date = dateString.parse() ?: return null
        // Turns underscore locales like en_US into the tag en-US that forLanguageTag expects.
        return DateTimeFormatter.ofPattern(pattern, Locale.forLanguageTag(locale.replace('_', '-'))).format(date)
    }

    fun isPast(dateString: String): Boolean {
        val date = dateString.parse() ?: return false
        return date.isBefore(LocalDateTime.now())
    }
}

/**
 * Reads an ISO local date-time such as "2024-03-05T19:30:00"; null when the text is not one.
 */
private fun String.parse(): LocalDateTime? =
    try {
        LocalDateTime.parse(this)
    } catch (e: DateTimeParseException) {
        null
    }
