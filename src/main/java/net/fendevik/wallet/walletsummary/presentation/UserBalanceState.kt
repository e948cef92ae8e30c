/*
 * Each instance made by the view model sets just one of response, error or loading and leaves the
 * others at their defaults.
 */
package net.fendevik.wallet.walletsummary.presentation

import net.fendevik.cart.payment.domain.model.UserWalletResponse
import net.fendevik.core.shareddomain.exceptions.ApiError

data class UserBalanceState(
    val userWalletResponse: UserWalletResponse? = null,
    val error: ApiError? = null,
    val isLoading: Boolean = false,
)
