package fendevik.walletrecharge.presentation.states

import fendevik.walletrecharge.data.remote.dto.response.StatusResponse2

/**
 * The screen clears error once it has shown it.
 */
data class PaymentState(
    var data: StatusResponse2? = null,
    var error: String? = null,
)
