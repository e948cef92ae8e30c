/*
 * Serializable access token with its type, lifetime, scope and request time.
 */
package net.fendevik.core.cache.data.local.data

import kotlinx.serialization.Serializable

@Serializable
class AccessTokenData(
    val accessToken: String,
    val tokenType: String,
    val expiresIn: Long,
    val scope: String,
    val requestedAt: Long
)
