package fendevik.walletrecharge.presentation.states

import fendevik.walletrecharge.domain.model.WalletOtpDetails

/**
 * The screen clears otpResponse once it has acted on it.
 */
data class OtpState(
    var otpResponse: WalletOtpDetails? = null,
    var errorMsg: String? = null,
)
