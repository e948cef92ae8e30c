/*
 * Read-only state of the address creation screen, holding the map, the request being built and the
 * outcome fields.
 */
package com.zenrara.address.presentation.data

import com.zenrara.address.domain.model.CreateAddressRequest
import com.zenrara.core.utilities.error.ErrorInfo
import com.zenrara.core.utilities.network.AuthenticationException
import com.zenrara.location.presentation.data.MapState

data class CreateAddressState(
    val navigateBack: Boolean = false,
    val mapState: MapState = MapState(),
    val createAddressRequest: CreateAddressRequest = CreateAddressRequest(),
    val addButtonEnabled: Boolean = false,
    val authException: AuthenticationException? = null,
    val error: ErrorInfo? = null,
    val isEmpty: Boolean = false,
    val isLoading: Boolean = false
)
