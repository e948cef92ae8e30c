/*
 * Serializable response whose nullable result becomes null when the key is absent.
 */
package net.fendevik.feature.auth.data.remote.dto.resendOtp

import kotlinx.serialization.Serializable

@Serializable
data class ResendOtpResponseDto(val result: Boolean? = null)
