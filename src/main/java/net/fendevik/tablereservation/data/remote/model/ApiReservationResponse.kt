/*
 * Uses the same envelope as the reserve reply, with a list of ApiReservation under Data.
 */
package net.fendevik.tablereservation.data.remote.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A missing Data key yields null, not an empty list.
 */
@Serializable
class ApiReservationResponse(
    @SerialName("Ok") val ok: Boolean? = null,
    @SerialName("Message") val message: String? = null,
    @SerialName("Data") val data: List<ApiReservation>? = null,
)
