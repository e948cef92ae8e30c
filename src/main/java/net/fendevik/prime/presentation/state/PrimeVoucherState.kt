/*
 * Immutable voucher redemption screen state.
 */
package net.fendevik.prime.presentation.state

import net.fendevik.core.shareddomain.exceptions.ApiError

data class PrimeVoucherState (
    val isLoading: Boolean = false,
    val error: ApiError? = null,
    val voucherCode: String = "",
    val isRedeem: Boolean? = null,
    val redeemMsg: String = ""
)
