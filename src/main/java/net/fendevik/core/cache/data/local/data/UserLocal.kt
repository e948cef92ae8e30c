/*
 * Serializable cached user profile in which only primeExpiryDate may be null.
 */
package net.fendevik.core.cache.data.local.data

import kotlinx.serialization.Serializable

@Serializable
data class UserLocal(
    val name: String,
    val userId: Long,
    val mobile: String,
    val isPrime: Boolean,
    val primeExpiryDate: String?,
)
