package com.zenrara.orders.presentation.customer.giftRecipient.data

import com.zenrara.core.utilities.error.ErrorInfo
import com.zenrara.core.utilities.network.AuthenticationException

/**
 * What every screen state reports besides its own data: an authentication failure, an error to
 * show, loading and emptiness.
 */
interface ViewState {
    val authException: AuthenticationException?
    val error: ErrorInfo?
    val isLoading: Boolean
    val isEmpty: Boolean
}
