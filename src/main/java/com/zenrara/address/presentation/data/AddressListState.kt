/*
 * Read-only state of the address list screen: data is null by default, and loading, emptiness,
 * error and auth failure each have their own field.
 */
package com.zenrara.address.presentation.data

import com.zenrara.core.utilities.error.ErrorInfo
import com.zenrara.core.utilities.network.AuthenticationException

data class AddressListState(
    val data: List<UiAddressItem>? = null,
    val authException: AuthenticationException? = null,
    val error: ErrorInfo? = null,
    val isEmpty: Boolean = false,
    val isLoading: Boolean = false
)
