/*
 * Immutable logout screen state; by default no logout is running and no error, restart or exit is
 * requested.
 */
package com.zenrara.auth.presentation.data

import com.zenrara.core.utilities.error.ErrorInfo
import com.zenrara.core.utilities.network.AuthenticationException

data class LogoutViewState(
    val startLogout: Boolean = false,
    val restartApp: Boolean = false,
    val exitApp: Boolean = false,
    val authException: AuthenticationException? = null,
    val error: ErrorInfo? = null,
    val isEmpty: Boolean = false,
    val isLoading: Boolean = false
)
