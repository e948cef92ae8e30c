/*
 * Parses OTP settings whose fields may be null, and turns them into a domain model with defaults
 * filled in.
 */
package fendevik.walletrecharge.data.remote.dto.response

import fendevik.walletrecharge.domain.model.WalletOtpDetails
import kotlinx.serialization.Serializable

@Serializable
data class WalletOtpDto(
    val otp: Boolean?,
    val otpExpirationPeriod: Int?,
) {
    /**
     * Null otp maps to false and a null period maps to 0, so {otp: true, otpExpirationPeriod:
     * null} gives WalletOtpDetails(true, 0).
     */
    fun toDomain(): WalletOtpDetails {
        return WalletOtpDetails(
            otp = otp ?: false,
            otpExpirationPeriod = otpExpirationPeriod ?: 0
        )
    }
}
