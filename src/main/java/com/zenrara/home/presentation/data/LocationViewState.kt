package com.zenrara.home.presentation.data

import com.zenrara.core.utilities.error.ErrorInfo
import com.zenrara.core.utilities.network.AuthenticationException
import com.zenrara.location.domain.model.Location
import com.zenrara.location.presentation.data.MapState

/**
 * Every field has a default, so LocationViewState() needs no arguments. mapState starts at
 * MapState.defaultPosition rather than null, and each address part is nullable independently of
 * location.
 */
internal data class LocationViewState(
    val addresses: List<UiHomeAddressItem>? = null,
    val location: Location? = null,
    val name: String? = null,
    val street: String? = null,
    val details: String? = null,
    val zipCode: String? = null,
    val province: String? = null,
    val city: String? = null,
    val country: String? = null,
    val fullAddressText: String? = null,
    val mapState: MapState = MapState(MapState.defaultPosition),
    val confirmButtonEnabled: Boolean = false,
    val selectAddressFirstError: Boolean = false,
    val navigateBack: Boolean = false,
    val exception: Throwable? = null,
    val authException: AuthenticationException? = null,
    val error: ErrorInfo? = null,
    val isEmpty: Boolean = false,
    val isLoading: Boolean = false
)
