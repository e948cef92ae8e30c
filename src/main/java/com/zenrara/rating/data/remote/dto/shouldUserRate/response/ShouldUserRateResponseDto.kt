/*
 * Models the JSON reply on whether the user should rate, with suggested items; every field
 * defaults to null, so missing keys decode without failing.
 */
package com.zenrara.rating.data.remote.dto.shouldUserRate.response

import kotlinx.serialization.Serializable

@Serializable
data class ShouldUserRateResponseDto(
    val shouldRate: Boolean? = null,
    val suggestions: List<RatingSuggestionsDto>? = null
) {
    @Serializable
    data class RatingSuggestionsDto(
        val id: Long? = null,
        val name: String? = null
    )
}
