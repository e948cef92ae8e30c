/*
 * Decodes a reply envelope holding a success flag, a message and one page of areas.
 */
package net.fendevik.tablereservation.data.remote.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ApiAreasResponse(
    @SerialName("Ok")
    val ok: Boolean? = null,
    @SerialName("Message")
    val message: String? = null,
    @SerialName("Data")
    val data: ApiAreasPaged? = null
)
