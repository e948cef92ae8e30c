/*
 * Deserializes a reply whose only content is a boolean result flag.
 */
package fendevik.walletrecharge.data.remote.dto.response

import kotlinx.serialization.Serializable

@Serializable
data class ResultResponse(
    val result:Boolean
)
