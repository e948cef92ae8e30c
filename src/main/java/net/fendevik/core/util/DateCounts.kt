package net.fendevik.core.util

import java.text.SimpleDateFormat
import java.time.Duration
import java.time.Instant
import java.time.OffsetDateTime
import java.time.format.DateTimeParseException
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

/**
 * The session's user token (SessionV2.getUserToken) is the Prime expiry date that decodePrimeExpiry
 * took from the JWT: an ISO date-time with offset. Null or unreadable dates give null.
 */
private fun primeExpiryInstant(userToken: String?): Instant? = try {
    userToken?.let { OffsetDateTime.parse(it).toInstant() }
} catch (e: DateTimeParseException) {
    null
}

/** A Prime user is one whose token carries a Prime expiry date still in the future. */
fun isPrimeUser(userToken: String?): Boolean = primeExpiryInstant(userToken)?.isAfter(Instant.now()) ?: false

/**
 * About to expire once 5 whole days or fewer are left, the threshold of the wallet's expiry
 * warning. A token without a readable expiry is not about to expire.
 */
fun isPrimeAboutToExpire(userToken: String?): Boolean =
    primeExpiryInstant(userToken)?.let { Duration.between(Instant.now(), it).toDays() <= 5 } ?: false
