/*
 * Serializable response to the send-OTP request, exposing an optional status flag.
 */
package net.fendevik.feature.auth.data.remote.dto.register.sendotp

import kotlinx.serialization.Serializable

@Serializable
class SendRegisterOtpResponseDto(
    private val status: Boolean? = null,
) {
    fun getStatus(): Boolean? = status
}
