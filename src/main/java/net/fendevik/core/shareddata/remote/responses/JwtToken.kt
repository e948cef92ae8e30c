package net.fendevik.core.shareddata.remote.responses

import com.google.gson.annotations.SerializedName
import java.time.Instant

/**
 * The body of a JWT token response. requestedAt is not sent: it is the time the body was read, in
 * epoch seconds.
 */
data class JwtToken(
    @SerializedName("access_token") val accessToken: String? = null,
    @SerializedName("token_type") val tokenType: String? = null,
    @SerializedName("expires_in") val expiresIn: Long? = null,
    @SerializedName("refresh_token") val refreshToken: String? = null,
    val requestedAt: Long = Instant.now().epochSecond,
)
