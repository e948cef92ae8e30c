package net.fendevik.feature.auth.data.remote.dto.login

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** The v2/auth/jwt/token answer, with the keys of the other token answers. */
@Serializable
class GetJwtTokenResponseDto(
    @SerialName("access_token") val accessToken: String? = null,
    @SerialName("expires_in") val expiresIn: Long? = null,
    @SerialName("token_type") val tokenType: String? = null,
    @SerialName("refresh_token") val refreshToken: String? = null,
)
