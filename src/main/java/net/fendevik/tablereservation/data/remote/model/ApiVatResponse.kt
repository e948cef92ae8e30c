/*
 * Reads the Data key into vatValue; with no defaults, every key must appear in the JSON, though
 * its value may be null.
 */
package net.fendevik.tablereservation.data.remote.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ApiVatResponse(
    @SerialName("Data")
    val vatValue: Double?,
    @SerialName("Message")
    val message: String?,
    @SerialName("Ok")
    val ok: Boolean?
)
