/*
 * Serializable config holder; isEnabled, url and dismissKey each stay null when absent from the
 * input.
 */
package com.zenrara.profile.data.remote.dto.sanedMarketPlace.response

import kotlinx.serialization.Serializable

@Serializable
data class GetSanedMarketPlaceConfigResponseDto(
    val isEnabled:Boolean? = null,
    val url:String? = null,
    val dismissKey:String? = null,
)
