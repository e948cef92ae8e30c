/*
 * Holds an access token with its type, lifetime and scope.
 */
package net.fendevik.core.shareddomain.model

data class AccessTokenV2(
    val accessToken: String,
    val tokenType: String,
    val expiresIn: Int,
    val scope: String
)
