/*
 * Converts a Gson-parsed SDK-token payload into the domain MadaSdkToken.
 */
package net.fendevik.orderdetail.data.remote.model.response

import com.google.gson.annotations.SerializedName

import net.fendevik.core.shareddata.remote.model.MappingException
import net.fendevik.orderdetail.domain.model.MadaSdkToken

data class MadaSdkTokenResponse(
    @SerializedName("sdkToken")
    private val sdkToken: String?
) {
    /**
     * A null sdkToken throws MappingException instead of producing a token.
     */
    fun toMadaSdkToken() = MadaSdkToken(
        sdkToken = sdkToken ?: throw MappingException()
    )
}
