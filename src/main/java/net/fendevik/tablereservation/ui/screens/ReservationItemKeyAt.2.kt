package net.fendevik.tablereservation.ui.screens

import net.fendevik.tablereservation.domain.model.Reservation

/**
 * Key lookup strategy for indexed reservations.
 */
private class ReservationItemKeyAt {
    lateinit var keySelector: (Reservation) -> Any?
    lateinit var items: List<Reservation>

    /**
     * keySelector and items must be assigned first; index must be within items.
     */
    fun keyAt(index: Int): Any? {
        return keySelector(items[index])
    }
}
