/*
 * Describes the profile screen's state: an optional loaded profile plus error, empty and loading
 * indicators, all defaulted so the no-argument constructor is a blank start.
 */
package com.zenrara.profile.presentation.data

import com.zenrara.core.utilities.error.ErrorInfo
import com.zenrara.core.utilities.network.AuthenticationException

data class UserProfileState(
    val data: UiProfileItem? = null,
    val authException: AuthenticationException? = null,
    val error: ErrorInfo? = null,
    val isEmpty: Boolean = false,
    val isLoading: Boolean = false,
)
