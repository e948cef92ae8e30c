package net.fendevik.feature.auth.data.remote.dto.login

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** The oauth/token answer; missing keys decode as null. */
@Serializable
class LoginResponseDto(
    @SerialName("access_token") val accessToken: String? = null,
    @SerialName("token_type") val tokenType: String? = null,
    @SerialName("expires_in") val expiresIn: Long? = null,
    val scope: String? = null,
)
