/*
 * Gson request body carrying the mobile number the OTP is sent to.
 */
package net.fendevik.otp.domain.models.requests

import com.google.gson.annotations.SerializedName

data class SendOtpCodeRequest(
	@SerializedName("mobile")
	val mobile: String
)
