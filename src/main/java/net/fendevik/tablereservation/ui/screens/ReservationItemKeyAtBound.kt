/*
 * Gives the key for the item at an index by applying keySelector to items[index]; an out-of-range
 * index throws.
 */
package net.fendevik.tablereservation.ui.screens

import net.fendevik.tablereservation.domain.model.Reservation

private class ReservationItemKeyAtBound(
    private val keySelector: (Reservation) -> Any?,
    private val items: List<Reservation>
) {
    fun keyAt(index: Int): Any? {
        return keySelector(items[index])
    }
}
