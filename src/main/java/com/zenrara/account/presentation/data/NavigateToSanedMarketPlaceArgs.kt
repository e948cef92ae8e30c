/*
 * Target link plus an optional dismiss link, which may be null.
 */
package com.zenrara.account.presentation.data

data class NavigateToSanedMarketPlaceArgs(
    val url: String,
    val dismissUrl: String?
)
