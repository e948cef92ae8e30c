package net.fendevik.tablereservation.ui.screens

/**
 * Dates are split at "T"; a string without "T" is compared whole.
 */
class RestaurantSlot(
    val slot: String,
    val zoneName: String,
    val guestCount: Int,
    val tableCapacity: Int,
    val price: Double,
    private val startDate: String
) {
    // Compares only the date parts (before "T") of the slot and the start date.
    val isSameDay: Boolean
        get() = isAfterDate(slot.split("T").first(), startDate.split("T").first())
}
