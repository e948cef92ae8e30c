/*
 * Serializable mobile number and OTP type, both required strings.
 */
package fendevik.walletrecharge.data.remote.dto.request

import kotlinx.serialization.Serializable

@Serializable
data class WalletOtpRequest(
    val mobile: String,
    val otpType: String,
)
