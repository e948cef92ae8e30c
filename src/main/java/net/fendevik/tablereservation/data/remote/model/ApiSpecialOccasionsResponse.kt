/*
 * Decodes the special-occasions JSON envelope, with an Ok flag, a Message and a Data list, each
 * defaulting to null when missing.
 */
package net.fendevik.tablereservation.data.remote.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ApiSpecialOccasionsResponse(
    @SerialName("Ok")
    val ok: Boolean? = null,
    @SerialName("Message")
    val message: String? = null,
    @SerialName("Data")
    val data: List<ApiSpecialOccasions>? = null,
)
