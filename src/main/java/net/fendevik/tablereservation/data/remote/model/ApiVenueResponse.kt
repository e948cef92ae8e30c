/*
 * Holds the decoded venue list reply, with JSON keys Ok, Message and Data; any missing key decodes
 * as null.
 */
package net.fendevik.tablereservation.data.remote.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class ApiVenueResponse(
    @SerialName("Ok") val ok: Boolean? = null,
    @SerialName("Message") val message: String? = null,
    @SerialName("Data") val data: ApiVenuePaged? = null,
)
