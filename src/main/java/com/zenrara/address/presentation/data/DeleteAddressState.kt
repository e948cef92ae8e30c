/*
 * Read-only state of an address deletion: navigateBack defaults to false, and loading, error and
 * auth failure each have their own field.
 */
package com.zenrara.address.presentation.data

import com.zenrara.core.utilities.error.ErrorInfo
import com.zenrara.core.utilities.network.AuthenticationException

data class DeleteAddressState(
    val navigateBack: Boolean = false,
    val authException: AuthenticationException? = null,
    val error: ErrorInfo? = null,
    val isEmpty: Boolean = false,
    val isLoading: Boolean = false
)
