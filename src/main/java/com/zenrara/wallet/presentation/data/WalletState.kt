/*
 * Wallet screen snapshot; every field defaults to null or false, so WalletState() means nothing
 * loaded and no error.
 */
package com.zenrara.wallet.presentation.data

import com.zenrara.core.utilities.error.ErrorInfo
import com.zenrara.core.utilities.network.AuthenticationException

data class WalletState(
    val data: UiWalletItem? = null,
    val authException: AuthenticationException? = null,
    val error: ErrorInfo? = null,
    val isEmpty: Boolean = false,
    val isLoading: Boolean = false
)
