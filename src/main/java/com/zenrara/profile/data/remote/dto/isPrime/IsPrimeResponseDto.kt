/*
 * Serializable prime status holder; a missing key leaves that flag null.
 */
package com.zenrara.profile.data.remote.dto.isPrime

import kotlinx.serialization.Serializable

@Serializable
data class IsPrimeResponseDto(
    val primeEnabled: Boolean? = null,
    val activeSubscription: Boolean? = null
)
