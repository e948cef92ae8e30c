/*
 * Gson request body that starts a password reset for a country code and mobile number.
 */
package net.fendevik.resetpassword.data.remote.request

import com.google.gson.annotations.SerializedName

data class ForgetPasswordRequest(
    @SerializedName("call")
    private val call: Boolean,
    @SerializedName("countryCode")
    private val countryCode: String,
    @SerializedName("mobile")
    private val mobile: String,
)
