/*
 * Immutable snapshot of the connectivity screen whose defaults describe a connected, idle screen
 * with the retry button shown. The view model shown changes only the no-network, navigate-home and
 * loading flags.
 */
package com.zenrara.connectivityStatus.presentation.data

import com.zenrara.core.utilities.error.ErrorInfo
import com.zenrara.core.utilities.network.AuthenticationException

data class ConnectivityStatusViewState(
    val showNoNetworkScreen: Boolean = false,
    val navigateToHome: Boolean = false,
    val exitApp: Boolean = false,
    val showRetryButton: Boolean = true,
    val authException: AuthenticationException? = null,
    val error: ErrorInfo? = null,
    val isEmpty: Boolean = false,
    val isLoading: Boolean = false
)
