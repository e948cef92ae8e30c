/*
 * Reformats date, date-time and time strings from one pattern into another for the given locale
 * string. Each method builds a parsing formatter from the input pattern, parses into a java.time
 * value and formats it with the output pattern. The date-time and time methods treat the input as
 * UTC and format with the device's default zone. The pattern fields are ready-made inputs for the
 * pattern and format arguments.
 */
package com.zenrara.core.utilities

import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.ZoneId
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeFormatterBuilder
import java.util.Locale

class DateFormatter(val locale: String) {

    val datePattern = "yyyy-MM-dd"
    val dateTimePattern = "yyyy-MM-dd'T'HH:mm"
    val isoFullPattern = "yyyy-MM-dd'T'HH:mm:ss.SSSSSS[xxx][xx][X]"
    val dateTimeMinutePattern = "yyyy-MM-dd'T'HH:mm"
    val timePattern = "HH:mm"

    /**
     * The parser builds its Locale from a language code, while the output formatters use
     * Locale.forLanguageTag. The same locale string is therefore read in two ways.
     */
    private fun buildFormatter(pattern: String, language: String): DateTimeFormatter =
        DateTimeFormatterBuilder()
            .appendPattern(pattern)
            .toFormatter(Locale(language))

    fun formatDate(dateString: String, pattern: String, format: String): String {
        // Any failure, such as a parse mismatch or a bad pattern, returns the input string
        // unchanged instead of throwing.
        return runCatching {
            val builder = buildFormatter(pattern, locale)
            val parsed = LocalDate.parse(dateString, builder)
            parsed.format(
                DateTimeFormatter.ofPattern(format, Locale.forLanguageTag(locale))
            )
        }.getOrElse { dateString }
    }

    fun formatDateTime(dateTimeString: String, pattern: String, format: String): String {
        return runCatching {
            val builder = buildFormatter(pattern, locale)
            val parsed = LocalDateTime.parse(dateTimeString, builder)
            // The parsed value is pinned to UTC, and the override zone converts the instant to
            // device time. A parsed 10:00 prints as 13:00 on a device set to a +03:00 zone.
            parsed.atZone(ZoneId.of("UTC"))
                .format(
                    DateTimeFormatter
                        .ofPattern(format, Locale.forLanguageTag(locale))
                        .withZone(ZoneId.systemDefault())
                )
        }.getOrElse { dateTimeString }
    }

    fun formatTime(timeString: String, pattern: String, format: String): String {
        return runCatching {
            val builder = buildFormatter(pattern, locale)
            val parsed = LocalTime.parse(timeString, builder)
            // An OffsetTime has no date, so it carries no instant. The system zone is applied as a
            // formatter override rather than through an explicit conversion.
            parsed.atOffset(ZoneOffset.UTC)
                .format(
                    DateTimeFormatter
                        .ofPattern(format, Locale.forLanguageTag(locale))
                        .withZone(ZoneId.systemDefault())
                )
        }.getOrElse { timeString }
    }
}
