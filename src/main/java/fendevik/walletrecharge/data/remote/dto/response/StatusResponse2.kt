package fendevik.walletrecharge.data.remote.dto.response

import kotlinx.serialization.Serializable

/**
 * The server's answer to a recharge or a payment update: success is true only once the server has
 * taken the payment.
 */
@Serializable
data class StatusResponse2(
    val success: Boolean
)
