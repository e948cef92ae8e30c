/*
 * Deserializes a reply carrying nothing but a boolean status field.
 */
package fendevik.walletrecharge.data.remote.dto.response

import kotlinx.serialization.Serializable

@Serializable
data class StatusResponse(

    val status: Boolean
)
