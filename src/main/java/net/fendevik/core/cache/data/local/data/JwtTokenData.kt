/*
 * Serializable JWT with its lifetime, type, request time and an optional refresh token.
 */
package net.fendevik.core.cache.data.local.data

import kotlinx.serialization.Serializable

@Serializable
class JwtTokenData(
    val jwtToken: String,
    val expiresIn: Long,
    val tokenType: String,
    val requestedAt: Long,
    val refreshToken: String?
)
