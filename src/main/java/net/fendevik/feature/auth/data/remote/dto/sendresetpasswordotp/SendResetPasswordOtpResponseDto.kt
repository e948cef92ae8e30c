/*
 * Serializable reset-OTP reply whose status defaults to null if absent.
 */
package net.fendevik.feature.auth.data.remote.dto.sendresetpasswordotp

import kotlinx.serialization.Serializable

@Serializable
class SendResetPasswordOtpResponseDto(
    val status: Boolean? = null,
)
