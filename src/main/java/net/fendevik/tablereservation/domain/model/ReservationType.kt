/*
 * Reservation kinds, each with a numeric id: UNKNOWN is -1, the others 1 to 3.
 */
package net.fendevik.tablereservation.domain.model

enum class ReservationType(val id: Int) {
    UNKNOWN(-1),
    TIME(1),
    SEATS(2),
    TABLES(3),
}
