/*
 * Gson-mapped reply to an OTP resend, holding only a boolean result flag.
 */
package net.fendevik.otp.domain.models.responses

import com.google.gson.annotations.SerializedName

data class OtpResendResponse(
    @SerializedName("result")
    val result: Boolean
)
