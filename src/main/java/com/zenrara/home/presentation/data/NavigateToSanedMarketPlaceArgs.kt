/*
 * Pairs a required url with a nullable dismissUrl, held by HomeViewState.
 */
package com.zenrara.home.presentation.data

internal data class NavigateToSanedMarketPlaceArgs(
    val url: String,
    val dismissUrl: String?
)
