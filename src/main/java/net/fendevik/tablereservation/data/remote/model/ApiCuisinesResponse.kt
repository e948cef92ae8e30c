/*
 * The serializable envelope of the cuisines call: the Ok, Message and Data keys, each null when
 * the server leaves it out.
 */
package net.fendevik.tablereservation.data.remote.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ApiCuisinesResponse(
    @SerialName("Ok")
    val ok: Boolean? = null,
    @SerialName("Message")
    val message: String? = null,
    @SerialName("Data")
    val data: List<ApiVenueCuisine>? = null,
)
