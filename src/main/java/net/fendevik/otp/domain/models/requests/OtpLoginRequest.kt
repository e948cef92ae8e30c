/*
 * Gson request body that sends the mobile number as username and the OTP as password.
 */
package net.fendevik.otp.domain.models.requests

import com.google.gson.annotations.SerializedName

data class OtpLoginRequest(
	@SerializedName("username")
	val mobileNumber: String,
	@SerializedName("password")
	val otpCode: String,
)
