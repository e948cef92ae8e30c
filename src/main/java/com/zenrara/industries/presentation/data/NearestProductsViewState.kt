/*
 * Immutable snapshot of the nearest-products screen: product list, current location, and
 * permission and navigation requests.
 */
package com.zenrara.industries.presentation.data

import com.zenrara.core.utilities.error.ErrorInfo
import com.zenrara.core.utilities.network.AuthenticationException
import com.zenrara.location.domain.model.Location

internal data class NearestProductsViewState(

    val data: List<UiNearestProductDetailsItem>? = null,

    val location: Location? = null,

    val askForPermissions: Boolean = false,

    val navigateToProduct: Pair<Long, String?>? = null,

    val exception: Throwable? = null,

    val authException: AuthenticationException? = null,

    val error: ErrorInfo? = null,

    val isLoading: Boolean = false,

    val isEmpty: Boolean = false,
    )
