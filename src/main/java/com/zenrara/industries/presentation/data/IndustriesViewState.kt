/*
 * Immutable snapshot of the industry list screen; all fields default, so IndustriesViewState()
 * starts with no data, no error, not loading, not empty.
 */
package com.zenrara.industries.presentation.data

import com.zenrara.core.utilities.error.ErrorInfo
import com.zenrara.core.utilities.network.AuthenticationException

internal data class IndustriesViewState(

    val data: List<UiIndustryDetailsItem>? = null,

    val exception: Throwable? = null,

    val authException: AuthenticationException? = null,

    val error: ErrorInfo? = null,

    val isEmpty: Boolean = false,

    val isLoading: Boolean = false,
)
