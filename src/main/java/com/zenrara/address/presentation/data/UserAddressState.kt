/*
 * Screen state for a single optional address item, with defaults for every field.
 */
package com.zenrara.address.presentation.data

import com.zenrara.core.utilities.error.ErrorInfo
import com.zenrara.core.utilities.network.AuthenticationException

/**
 * data stays null until an item is set.
 */
data class UserAddressState(
    val data: UiAddressItem? = null,
    val authException: AuthenticationException? = null,
    val error: ErrorInfo? = null,
    val isEmpty: Boolean = false,
    val isLoading: Boolean = false

)
