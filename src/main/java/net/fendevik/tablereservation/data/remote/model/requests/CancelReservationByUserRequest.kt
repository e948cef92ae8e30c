/*
 * Serializable model holding one nullable reservation id, null by default.
 */
package net.fendevik.tablereservation.data.remote.model.requests

import kotlinx.serialization.Serializable

@Serializable
class CancelReservationByUserRequest(
    val reservationId: String? = null
)
