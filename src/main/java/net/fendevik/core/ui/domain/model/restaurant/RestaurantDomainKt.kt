/*
 * Derives restaurant display flags and strings: charity and busy status, whether it was created
 * within twenty days, a formatted minimum order, and open state from shifts. Each shift check
 * builds a new UTC timestamp formatter per call. Both shift checks fall back to isNowWorking when
 * there are no shifts. updateActiveShift also writes nextAvailableTime as a local clock time
 * produced by formatTime.
 */
package net.fendevik.core.ui.domain.model.restaurant

import net.fendevik.core.ui.currency.CurrencyFormatter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit

/**
 * Needs an exact, case-sensitive entry in cuisines.
 */
fun Restaurant.isCharity() = cuisines.contains("Charity")

fun Restaurant.isRecent(): Boolean {
    val isRecent = if (createdDate.isNotEmpty()) {
        // Reads the date as yyyy-MM-dd in the default time zone; a null parse result returns false
        // from the whole function.
        SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).parse(createdDate)?.let { date ->
            val daysDiff =
                TimeUnit.MILLISECONDS.toDays(System.currentTimeMillis() - date.time)
            // Days are truncated, so 20 days and 23 hours counts as 20 and qualifies; a future
            // date gives a negative difference and qualifies too.
            daysDiff <= 20
        } ?: return false
    } else {
        false
    }

    return isRecent
}

fun Restaurant.formatPrice(currencyPrice: CurrencyFormatter): String {
    // A missing amount or currency yields an empty string rather than a partial price.
    val price = minimumOrder ?: return ""
    val currency = currency ?: return ""
    // Result is the formatted amount, a space, then the symbol.
    return "${currencyPrice.formatPrice(price, currency)} ${currencyPrice.getCurrencySymbol(currency)}"
}

fun Restaurant.isBusy() = branchOpenStatus == "BUSY"

fun Restaurant.isOpenNow(): Boolean {
    // With no shifts, the stored isNowWorking flag decides.
    if (shifts.isEmpty()) return isNowWorking
    val currentTime = Date()
    val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.getDefault()).apply {
        timeZone = TimeZone.getTimeZone("UTC")
    }

    // Filter shifts by title "alpha_utc" and check the current time
    val alphaShifts = shifts.filter { it?.title == "alpha_utc" }

    // Only alpha_utc end times matter and start times are ignored, so a shift ending at 18:00 UTC
    // reports open only strictly between 17:00 and 18:00.
    for (shift in alphaShifts) {
        // Shifts with no end time are skipped.
        val endTime = shift?.endTime?.let { dateFormat.parse(it) } ?: continue

        // Check if the current time falls within the last hour before the endTime
        val oneHourBeforeEnd = Date(endTime.time - 60 * 60 * 1000)
        if (currentTime.after(oneHourBeforeEnd) && currentTime.before(endTime))
            return true
    }
    return false
}

fun Restaurant.hasNoAlphaUtcShift(): Boolean {
    return shifts.none { it?.title == "alpha_utc" }
}

fun Restaurant.updateActiveShift(): Boolean {
    if (shifts.isEmpty()) return isNowWorking
    val currentTime = Date()
    val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.getDefault()).apply {
        timeZone = TimeZone.getTimeZone("UTC")
    }
    // List order matters: the first shift that has not started yet sets nextAvailableTime to its
    // start and returns false, even if a later shift is active now.
    shifts.forEach { shift ->
        val startTime = shift?.startTime?.let { dateFormat.parse(it) }
        val endTime = shift?.endTime?.let { dateFormat.parse(it) }

        if (startTime != null && currentTime.before(startTime)) {
            nextAvailableTime = formatTime(shift?.startTime)
            return false
        }

        if (startTime != null && endTime != null && currentTime.after(startTime) && currentTime.before(endTime)) {
            // Inside a shift, nextAvailableTime becomes that shift's end time as local clock text.
            nextAvailableTime = formatTime(shift?.endTime)
            return true
        }
    }

    // When nothing matches, nextAvailableTime keeps its previous value.
    return false
}

/**
 * Converts a UTC timestamp to device-local "h:mm a"; 14:30 UTC on a UTC+2 device becomes "4:30
 * PM".
 */
fun formatTime(time: String?): String {
    if (time.isNullOrBlank()) return ""
    return try {
        val utcFormat =
            SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ENGLISH).apply {
                timeZone = TimeZone.getTimeZone("UTC")
            }
        val localFormat = SimpleDateFormat("h:mm a", Locale.ENGLISH).apply {
            timeZone = TimeZone.getDefault()
        }

        // A null or failed parse gives an empty string, as does a blank input.
        utcFormat.parse(time)?.let { localFormat.format(it) } ?: ""
    } catch (_: Exception) {
        ""
    }
}
