/*
 * Wraps a reserve reply as an Ok flag, a Message and one ApiReservationReserve.
 */
package net.fendevik.tablereservation.data.remote.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Absent keys decode as null through the defaults.
 */
@Serializable
class ApiReservationReserveResponse(
    @SerialName("Ok") val ok: Boolean? = null,
    @SerialName("Message") val message: String? = null,
    @SerialName("Data") val data: ApiReservationReserve? = null,
)
