/*
 * Immutable snapshot of the sub-industry screen; all fields default, so SubIndustriesViewState()
 * starts with no data, error or navigation.
 */
package com.zenrara.industries.presentation.data

import com.zenrara.core.utilities.error.ErrorInfo
import com.zenrara.core.utilities.network.AuthenticationException

internal data class SubIndustriesViewState(

    val data: List<UiSubIndustriesDetailsItem>? = null,

    val navigateToProducts: Pair<Long, String>? = null,

    val exception: Throwable? = null,

    val authException: AuthenticationException? = null,

    val error: ErrorInfo? = null,

    val isLoading: Boolean = false,

    val isEmpty: Boolean = false,
)
