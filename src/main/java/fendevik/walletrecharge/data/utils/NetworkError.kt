/*
 * Holds an error response body, and every field is optional so partial bodies still decode.
 */
package fendevik.walletrecharge.data.utils

import kotlinx.serialization.Serializable

@Serializable
data class NetworkError(
    val code: Int? = null,
    val ref: String? = null,
    val en:String? = null,
    val ar:String? = null,
    val details:String? = null,
)
