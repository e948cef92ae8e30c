package net.fendevik.wallet.sendcredit.presentation.state

import net.fendevik.core.shareddomain.exceptions.ApiError

/** The send-credit call: loading, done, or the error it gave. The view model replaces it whole. */
data class SendCreditState(
    val isLoading: Boolean = false,
    val sendCreditDone: Boolean = false,
    val error: ApiError? = null,
)
