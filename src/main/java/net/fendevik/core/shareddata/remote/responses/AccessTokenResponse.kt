package net.fendevik.core.shareddata.remote.responses

import com.google.gson.annotations.SerializedName
import net.fendevik.core.shareddomain.model.AccessTokenV2

/**
 * The token that a password or OTP grant returns.
 */
data class AccessTokenResponse(
    @SerializedName("access_token") val accessToken: String,
    @SerializedName("token_type") val tokenType: String,
    @SerializedName("expires_in") val expiresIn: Int,
    @SerializedName("scope") val scope: String,
) {
    /**
     * Passes the four fields by position, in declaration order; expiresIn stays the raw Int.
     */
    fun toDomain() = AccessTokenV2(accessToken, tokenType, expiresIn, scope)
}
