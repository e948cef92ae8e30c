/*
 * Gson-mapped response with a boolean flag and an integer expiration period.
 */
package net.fendevik.login.data.response

import com.google.gson.annotations.SerializedName

data class OtpResponse(
    @SerializedName(value = "otp")
    val otp: Boolean,
    @SerializedName(value = "otpExpirationPeriod")
    val otpExpirationPeriod: Int
)
