/*
 * Sealed set of reservation actions: a submit carrying the request body, and two payload-free
 * dialog singletons.
 */
package net.fendevik.tablereservation.presentation

import net.fendevik.tablereservation.data.remote.model.requests.ReserveRequestModel

sealed class ReservationAction {
    data class Reserve(val body: ReserveRequestModel) : ReservationAction()
    object DismissDialog : ReservationAction()
    object ConfirmDialog : ReservationAction()
}
