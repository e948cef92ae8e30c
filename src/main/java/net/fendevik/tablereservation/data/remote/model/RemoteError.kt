/*
 * Server error JSON body; StatusCode and Message are both required, since neither has a default.
 */
package net.fendevik.tablereservation.data.remote.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class RemoteError(
    @SerialName("StatusCode") private val statusCode: Int,
    @SerialName("Message") val message: String,
)
