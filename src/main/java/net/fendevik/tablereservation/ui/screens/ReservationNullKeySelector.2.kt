package net.fendevik.tablereservation.ui.screens

import net.fendevik.tablereservation.domain.model.Reservation

/**
 * Returns null for every reservation, whatever its contents.
 */
private object ReservationNullKeySelector : (Reservation) -> Nothing? {
    override fun invoke(item: Reservation): Nothing? = null
}
