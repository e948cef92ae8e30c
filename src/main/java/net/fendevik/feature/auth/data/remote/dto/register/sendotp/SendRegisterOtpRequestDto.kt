/*
 * Serializable request body naming the user whose registration OTP should be sent.
 */
package net.fendevik.feature.auth.data.remote.dto.register.sendotp

import kotlinx.serialization.Serializable

@Serializable
internal class SendRegisterOtpRequestDto(
    val userId: Long,
)
