/*
 * Holds the state of a card deletion: whether to navigate back, an auth or general error, and
 * empty and loading flags.
 */
package com.zenrara.payment.presentation.data

import com.zenrara.core.utilities.error.ErrorInfo
import com.zenrara.core.utilities.network.AuthenticationException

data class DeleteCardState(
    val navigateBack: Boolean = false,
    val authException: AuthenticationException? = null,
    val error: ErrorInfo? = null,
    val isEmpty: Boolean = false,
    val isLoading: Boolean = false,
)
