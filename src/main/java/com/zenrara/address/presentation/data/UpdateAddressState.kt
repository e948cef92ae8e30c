/*
 * Immutable screen state with a default for every field, so a no-argument constructor gives a
 * starting value.
 */
package com.zenrara.address.presentation.data

import com.zenrara.address.domain.model.UpdateAddressRequest
import com.zenrara.core.utilities.error.ErrorInfo
import com.zenrara.core.utilities.network.AuthenticationException
import com.zenrara.location.presentation.data.MapState

/**
 * By default the add button is disabled, there is no error or auth exception, and loading is off.
 */
data class UpdateAddressState(
    val navigateBack: Boolean = false,
    val mapState: MapState = MapState(),
    val updateAddressRequest: UpdateAddressRequest = UpdateAddressRequest(),
    val addButtonEnabled: Boolean = false,
    val authException: AuthenticationException? = null,
    val error: ErrorInfo? = null,
    val isEmpty: Boolean = false,
    val isLoading: Boolean = false
)
