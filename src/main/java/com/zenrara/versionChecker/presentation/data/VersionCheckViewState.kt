/*
 * Holds the version-check screen state. Every field has a default, so a bare constructor gives a
 * hidden popup, no navigation, no error, and a visible cancel button.
 */
package com.zenrara.versionChecker.presentation.data

import com.zenrara.core.utilities.error.ErrorInfo
import com.zenrara.core.utilities.network.AuthenticationException

data class VersionCheckViewState(
    val showUpdatePopup: Boolean = false,
    val navigateToHome: Boolean = false,
    val navigateToStore: Boolean = false,
    val exitApp: Boolean = false,
    val showCancelButton: Boolean = true,
    val authException: AuthenticationException? = null,
    val error: ErrorInfo? = null,
    val isEmpty: Boolean = false,
    val isLoading: Boolean = false,
)
