package net.fendevik.wallet.sendcredit.presentation.state

import net.fendevik.core.shareddomain.exceptions.ApiError
import net.fendevik.wallet.sendcredit.domain.model.TransferWalletResponse

/** The wallet transfer call: loading, the server's answer, or the error it gave. */
data class TransferWalletState(
    val isLoading: Boolean = false,
    val transferWalletResponse: TransferWalletResponse? = null,
    var error: ApiError? = null,
)
