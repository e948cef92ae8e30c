/*
 * Wraps the zone type list reply; unlike the venue reply, Data is a plain list rather than an
 * ApiVenuePaged object.
 */
package net.fendevik.tablereservation.data.remote.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class ApiZoneTypeResponse(
    @SerialName("Ok") val ok: Boolean? = null,
    @SerialName("Message") val message: String? = null,
    @SerialName("Data") val data: List<ApiZoneType>? = null,
)
