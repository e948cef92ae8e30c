/*
 * Enable flag plus two URL strings, neither of which is validated here.
 */
package com.zenrara.profile.domain.model

data class SanedMarketPlaceConfig(
    val isEnabled: Boolean,
    val url: String,
    val dismissUrl: String
)
