/*
 * Immutable snapshot of the account screen, where every field has a default, so a no-argument
 * constructor gives the starting state and copy() can replace single fields.
 */
package com.zenrara.account.presentation.data

import com.zenrara.core.session.data.local.source.SessionLocalStoreImpl
import com.zenrara.core.utilities.error.ErrorInfo
import com.zenrara.core.utilities.network.AuthenticationException
import com.zenrara.wallet.domain.model.Wallet.Transaction.Type as BalanceType

data class AccountViewState(
    val accountItem: UiAccountItem =
        if (SessionLocalStoreImpl().isLoggedIn) {
            UiAccountItem.Factory.createLoggedIn()
        } else {
            UiAccountItem.Factory.createLoggedOut()
        },
    val isPrime: Boolean = false,
    val activeOrderCount: Int = 0,
    val walletBalance: String = "",
    val walletBalanceType: BalanceType = BalanceType.CREDIT,
    val navigateToSanedMarketPlace: NavigateToSanedMarketPlaceArgs? = null,
    val language: String = "en",
    val restartApp: Boolean = false,
    val navigateToLogin: Boolean = false,
    val authException: AuthenticationException? = null,
    val error: ErrorInfo? = null,
    val isEmpty: Boolean = false,
    val isLoading: Boolean = false,
)
