/*
 * Immutable snapshot of the location screen, replaced through copy by the collector. The defaults
 * describe an idle state with no data, no errors and no loading.
 */
package com.zenrara.location.presentation.data

import com.zenrara.core.utilities.error.ErrorInfo
import com.zenrara.core.utilities.network.AuthenticationException
import com.zenrara.location.domain.model.Location

data class LocationState(
    val data: Location? = null,
    val locationServicesTurnedOff: Boolean = false,
    val exception: Throwable? = null,
    val authException: AuthenticationException? = null,
    val error: ErrorInfo? = null,
    val isEmpty: Boolean = false,
    val isLoading: Boolean = false
)
