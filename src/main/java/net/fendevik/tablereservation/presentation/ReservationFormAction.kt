/*
 * Sealed set of form edits, each data class carrying the new value for one field.
 */
package net.fendevik.tablereservation.presentation

sealed class ReservationFormAction {
    data class UpdateSelectedDate(val date: String) : ReservationFormAction()
    data class UpdateVenueId(val id: Int) : ReservationFormAction()
    data class UpdateGuestsCount(val count: Int) : ReservationFormAction()
}
