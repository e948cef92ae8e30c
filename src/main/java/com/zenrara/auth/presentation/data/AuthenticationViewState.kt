/*
 * Immutable sign-in screen state; a default instance has every flag false and no session,
 * exception or error set.
 */
package com.zenrara.auth.presentation.data

import com.zenrara.core.utilities.error.ErrorInfo
import com.zenrara.core.utilities.network.AuthenticationException

data class AuthenticationViewState(
    val startAuthentication: Boolean = false,
    val navigateToFendevikLogin: Boolean = false,
    val data: UserSession? = null,
    val navigateToHome: Boolean = false,
    val authException: AuthenticationException? = null,
    val error: ErrorInfo? = null,
    val isEmpty: Boolean = false,
    val isLoading: Boolean = false
)
