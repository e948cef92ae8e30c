/*
 * Serializable reset-OTP request with country code, mobile number and call flag.
 */
package net.fendevik.feature.auth.data.remote.dto.sendresetpasswordotp

import kotlinx.serialization.Serializable

@Serializable
class SendResetPasswordOtpRequestedDto(
    val call: Boolean,
    val countryCode: String,
    val mobile: String,
)
