/*
 * Holds an immutable snapshot of the toggle screen's status. Every field defaults to null or
 * false, so a no-argument instance is the idle state.
 */
package com.zenrara.wishlist.presentation.data

import com.zenrara.core.utilities.error.ErrorInfo
import com.zenrara.core.utilities.network.AuthenticationException

data class ToggleWishlistViewState(
    val authException: AuthenticationException? = null,
    val error: ErrorInfo? = null,
    val isEmpty: Boolean = false,
    val isLoading: Boolean = false
)
