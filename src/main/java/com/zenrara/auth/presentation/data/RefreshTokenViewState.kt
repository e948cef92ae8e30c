/*
 * Immutable token-refresh screen state; by default nothing is running, no session is held and no
 * navigation is requested.
 */
package com.zenrara.auth.presentation.data

import com.zenrara.core.utilities.error.ErrorInfo
import com.zenrara.core.utilities.network.AuthenticationException

data class RefreshTokenViewState(
    val startRefreshToken: Boolean = false,
    val data: UserSession? = null,
    val navigateToHome: Boolean = false,
    val authException: AuthenticationException? = null,
    val error: ErrorInfo? = null,
    val isEmpty: Boolean = false,
    val isLoading: Boolean = false
)
