package fendevik.walletrecharge.domain.model

/**
 * The answer to an OTP request: whether the OTP was sent, and how many minutes it stays valid.
 */
data class WalletOtpDetails(
    val otp: Boolean,
    val otpExpirationPeriod: Int,
)
