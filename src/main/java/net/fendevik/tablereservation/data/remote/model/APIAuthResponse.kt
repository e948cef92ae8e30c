/*
 * Decodes a snake_case token response; only accessToken is readable outside the class, because the
 * other three properties are private.
 */
package net.fendevik.tablereservation.data.remote.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class APIAuthResponse(
    @SerialName("access_token")
    val accessToken: String?,
    @SerialName("expires_in")
    private val expiresIn: Int?,
    @SerialName("refresh_token")
    private val refreshToken: String?,
    @SerialName("token_type")
    private val tokenType: String?,
)
