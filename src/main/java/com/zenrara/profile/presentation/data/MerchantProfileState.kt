/*
 * Merchant profile screen state: the loaded UI profile, an authentication failure or error, and
 * loading and empty flags, each defaulting to null or false.
 */
package com.zenrara.profile.presentation.data

import com.zenrara.core.utilities.error.ErrorInfo
import com.zenrara.core.utilities.network.AuthenticationException

data class MerchantProfileState(
    val data: UiMerchantProfile? = null,
    val authException: AuthenticationException? = null,
    val error: ErrorInfo? = null,
    val isLoading: Boolean = false,
    val isEmpty: Boolean = false
)
