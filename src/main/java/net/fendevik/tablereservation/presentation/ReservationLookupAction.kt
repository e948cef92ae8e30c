/*
 * Sealed lookup action with one case, fetching a reservation by integer id.
 */
package net.fendevik.tablereservation.presentation

sealed class ReservationLookupAction {
    data class GetById(val id: Int) : ReservationLookupAction()
}
