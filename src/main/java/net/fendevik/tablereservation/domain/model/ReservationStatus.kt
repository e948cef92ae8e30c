/*
 * Reservation states, each with a display label; UNKNOWN's label alone is lowercase.
 */
package net.fendevik.tablereservation.domain.model

enum class ReservationStatus(val statusName: String) {
    UNKNOWN("unknown"),
    NEW("New"),
    CONFIRMED("Confirmed"),
    ATTENDED("Attended"),
    CANCELLED("Cancelled"),
}
