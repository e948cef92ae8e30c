package net.fendevik.wallet.sendcredit.presentation.state

import net.fendevik.core.shareddomain.exceptions.ApiError

/** The send-credit call: loading, done, or the error it gave (the screen clears a shown error). */
data class SendCreditState(
    val isLoading: Boolean = false,
    val sendCreditDone: Boolean = false,
    var error: ApiError? = null,
)
