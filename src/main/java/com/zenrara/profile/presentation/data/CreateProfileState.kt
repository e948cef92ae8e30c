/*
 * Holds the state of a profile creation request: its response, any authentication failure or
 * error, and empty and loading flags. Every field has a default, so CreateProfileState() is an
 * idle state.
 */
package com.zenrara.profile.presentation.data

import com.zenrara.core.utilities.error.ErrorInfo
import com.zenrara.core.utilities.network.AuthenticationException
import com.zenrara.profile.domain.model.CreateProfileResponse

data class CreateProfileState(
    val data: CreateProfileResponse? = null,
    val authException: AuthenticationException? = null,
    val error: ErrorInfo? = null,
    val isEmpty: Boolean = false,
    val isLoading: Boolean = false
)
