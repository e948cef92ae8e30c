/*
 * Two prime flags, marked @Serializable so kotlinx.serialization can encode and decode them.
 */
package com.zenrara.profile.domain.model

import kotlinx.serialization.Serializable

@Serializable
data class PrimeStatus(
    val primeEnabled: Boolean,
    val isPrime: Boolean
)
