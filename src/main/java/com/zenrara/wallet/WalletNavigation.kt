package com.zenrara.wallet

import com.zenrara.core.utilities.network.AuthenticationException

/** What the wallet screen asks of the app's navigation. */
interface WalletNavigation {
    fun goBack()

    /** The session ended: the user signs in again. */
    fun navigateToSessionExpired(e: AuthenticationException?)
}
