/*
 * Gson request body that sends the new password and reset token with the country code and mobile
 * number they apply to.
 */
package net.fendevik.resetpassword.data.remote.request

import com.google.gson.annotations.SerializedName

data class ResetPasswordRequest(
    @SerializedName("countryCode")
    private val countryCode: String,
    @SerializedName("mobile")
    private val mobile: String,
    @SerializedName("password")
    private val password: String,
    @SerializedName("token")
    private val token: String
)
