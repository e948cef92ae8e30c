package net.fendevik.feature.auth.data.remote.dto.preauth

import kotlinx.serialization.Serializable

/** Whether the number signs in by OTP, and for how many minutes that OTP lasts. */
@Serializable
class PreAuthResponseDto(
    val otp: Boolean? = null,
    val otpExpirationPeriodMinutes: Long? = null,
)
