package fendevik.walletrecharge.presentation.states

import fendevik.walletrecharge.data.remote.dto.response.ResultResponse

/**
 * The screen clears result and error once it has shown them.
 */
data class ResendOtpState(
    var result: ResultResponse? = null,
    var error: String? = null,
)
