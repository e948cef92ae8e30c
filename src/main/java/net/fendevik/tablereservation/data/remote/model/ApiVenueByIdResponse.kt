/*
 * Models the JSON envelope for a single venue lookup: Data payload, Message and Ok flag.
 */
package net.fendevik.tablereservation.data.remote.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Absent keys decode as null.
 */
@Serializable
data class ApiVenueByIdResponse(
    @SerialName("Data")
    val data: ApiVenue? = null,
    @SerialName("Message")
    val message: String? = null,
    @SerialName("Ok")
    val ok: Boolean? = null
)
