/*
 * Read-only state of a geocoding lookup: data holds the GeocodedAddress, or null by default,
 * alongside the loading, error and auth fields.
 */
package com.zenrara.address.presentation.data

import com.zenrara.core.utilities.error.ErrorInfo
import com.zenrara.core.utilities.network.AuthenticationException
import com.zenrara.location.domain.model.GeocodedAddress

data class GeocodeAddressState(
    val data: GeocodedAddress? = null,
    val authException: AuthenticationException? = null,
    val error: ErrorInfo? = null,
    val isEmpty: Boolean = false,
    val isLoading: Boolean = false
)
