/*
 * Converts a HomeRestaurant into the UiRestaurant the UI shows, using helper functions declared
 * locally inside the extension. Prices are formatted by the given CurrencyFormatter with the
 * currency symbol appended. Shift times, stored as UTC timestamp strings, are parsed to decide
 * whether the branch is open, is closing within the hour, and when it is next available.
 * isOpenWithNextTime writes nextAvailableTime on the receiver, so it has to run before that
 * property is read. The remaining flags come from plain checks on the status, cuisines, shift
 * titles and creation date.
 */
package net.fendevik.restaurants.domain

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import net.fendevik.core.ui.currency.CurrencyFormatter
import net.fendevik.core.ui.presentation.data.UiRestaurant
import net.fendevik.restaurants.domain.model.HomeRestaurant
import net.fendevik.searchresults.data.remote.model.response.MenuItem

fun HomeRestaurant.toUiRestaurant(
    currencyPrice  : CurrencyFormatter
): UiRestaurant {

    // A null price is formatted as 0.0, and the result is the formatted number, then a space, then
    // the currency symbol.
    fun formatMenuItemPrice(item: MenuItem): String {
        val numericPrice = currencyPrice.formatPrice(item.price ?: 0.0, currency)
        val symbol = currencyPrice.getCurrencySymbol(currency)
        return "$numericPrice $symbol"
    }

    fun formatMinimumOrder(restaurant: HomeRestaurant): String {
        val numericPrice = currencyPrice.formatPrice(restaurant.minimumOrder, restaurant.currency)
        val symbol = currencyPrice.getCurrencySymbol(restaurant.currency)
        return "$numericPrice $symbol"
    }

    // Builds a new UTC parser on every call, so no instance is shared between calls; it uses the
    // device locale, unlike formatTimeOfDay.
    fun createUtcDateFormat(): SimpleDateFormat {
        return SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.getDefault()).apply {
            timeZone = TimeZone.getTimeZone("UTC")
        }
    }


    fun isBranchBusy(restaurant: HomeRestaurant): Boolean {
        return restaurant.branchOpenStatus == "BUSY"
    }

    // Blank or unparseable input gives an empty string. Otherwise the UTC instant is shown in the
    // device time zone, so 14:30:00Z on a device set to UTC becomes 2:30 PM.
    fun formatTimeOfDay(raw: String?): String {
        if (raw.isNullOrBlank()) return ""

        val inputFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ENGLISH).apply {
            timeZone = TimeZone.getTimeZone("UTC")
        }

        val outputFormat = SimpleDateFormat("h:mm a", Locale.ENGLISH).apply {
            timeZone = TimeZone.getDefault()
        }

        return try {
            val date = inputFormat.parse(raw)
            outputFormat.format(date ?: return "")
        } catch (e: Exception) {
            ""
        }
    }

    // Both bounds are exclusive and a null bound gives false, so the exact start or end instant
    // does not count as inside.
    fun isBetween(now: Date, start: Date?, end: Date?): Boolean =
        start != null && end != null && now.after(start) && now.before(end)


    // True when now falls within the last hour before an "alpha_utc" shift ends
    fun isOpenNowByShifts(restaurant: HomeRestaurant): Boolean {
        val now = Date()
        val sdf = createUtcDateFormat()

        val utcShifts = restaurant.shifts.filter { it.title == "alpha_utc" }
        // With no "alpha_utc" shift (or no shifts at all) the restaurant is not closing soon.
        if (utcShifts.isEmpty()) return false

        for (shift in utcShifts) {
            // An endTime that fails to parse is skipped rather than ending the loop.
            val end = runCatching { sdf.parse(shift.endTime) }.getOrNull()
            if (end != null) {
                // Subtracting 3,600,000 ms opens the window one hour before the end: an end of
                // 22:00 UTC gives 21:00, so a now of 21:30 returns true.
                val closingTime = Date(end.time - 60 * 60 * 1000)
                if (isBetween(now, closingTime, end)) return true
            }
        }

        return false
    }

    fun isNewRestaurant(restaurant: HomeRestaurant): Boolean {
        if (restaurant.createdDate.isNotEmpty()) {
            val outputFormat = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
            val formattedDate = outputFormat.parse(restaurant.createdDate) ?: return false
            // toDays truncates, so an age of 20 days and 23 hours counts as 20 and is new, while
            // 21 days is not; the date is read in the device time zone.
            val newRestaurantDate = TimeUnit.MILLISECONDS.toDays(System.currentTimeMillis() - formattedDate.time)
            return newRestaurantDate <= 20L
        }

        return false
    }


    fun isOpenWithNextTime(restaurant: HomeRestaurant): Boolean {
        // Without shifts, the stored nowWorking flag decides and nextAvailableTime is left
        // unchanged.
        if (restaurant.shifts.isEmpty()) return restaurant.nowWorking

        val now = Date()
        val sdf = createUtcDateFormat()

        // Shifts are checked in list order, and the first one that is upcoming or current decides
        // the result; shifts already over are passed by.
        for (shift in restaurant.shifts) {
            val start = runCatching { sdf.parse(shift.startTime) }.getOrNull()
            val end = runCatching { sdf.parse(shift.endTime) }.getOrNull()

            when {
                // An upcoming start is tested first, giving closed with the start time as the next
                // available time.
                start != null && now.before(start) -> {
                    restaurant.nextAvailableTime = formatTimeOfDay(shift.startTime)
                    return false
                }
                // When the branch is open, nextAvailableTime holds the shift's end time instead.
                isBetween(now, start, end) -> {
                    restaurant.nextAvailableTime = formatTimeOfDay(shift.endTime)
                    return true
                }
            }
        }

        return false
    }


    // Case-sensitive contains check on cuisines for the literal "Charity".
    fun isCharityRestaurant(restaurant: HomeRestaurant): Boolean = restaurant.cuisines.contains("Charity")

    // Also true for an empty shift list; this result drives isSoon.
    fun hasNoAlphaShift(restaurant: HomeRestaurant): Boolean =   restaurant.shifts.none { it.title == "alpha_utc"}

    // Keep isNowWorking above nextAvailableTime: arguments run in written order, and
    // isOpenWithNextTime sets nextAvailableTime, which is then read here.
    return UiRestaurant(
        id = restaurantId,
        name = restaurantName,
        branchId = branchId,
        branchName = branchName,
        cityName = cityName,
        cuisines = cuisines,
        lat = lat,
        lon = lon,
        scheduleEnabled = shifts.isNotEmpty(),
        deliveryType = deliveryType,
        menuClass = menuClass,
        thirdPartyBranchId = thirdPartyBranchId,
        orderType = net.fendevik.restaurants.domain.model.OrderTypes.toUiOrderType(orderType.name),
        isNowWorking = isOpenWithNextTime(this),
        nextAvailableTime = nextAvailableTime,
        isPrime = primeRestaurant,
        branchOpenStatus = branchOpenStatus,
        shifts = shifts.map { it.toUiShift() },
        currentShiftTime = null,
        nextShiftTime = null,
        pickupEnabled = pickupEnabled,
        fendevikMoreEnabled = fendevikMoreEnabled,
        isLeap = isLeap,
        offers = bottomOffers.map { it.toUiOffer() },
        uiMenuItems = menuItems.map { item -> item.toUiMenuItem(formatMenuItemPrice(item)) },
        deliveryOffer = deliveryOffer?.toUiDeliveryOffer(),
        formattedMinimumOrder = formatMinimumOrder(this),
        minimumOrder = minimumOrder,
        currency = currency,
        distance = distance,
        isNew = isNewRestaurant(this),
        isSoon = hasNoAlphaShift(this),
        isBusy = isBranchBusy(this),
        isClosingSoon = isOpenNowByShifts(this),
        isAvailable = nowWorking,
        isCharity = isCharityRestaurant(this),
        logo = logo,
        partnerTypeId = partnerTypeId,
        deliveryTypeId = deliveryTypeId,
    )
}
