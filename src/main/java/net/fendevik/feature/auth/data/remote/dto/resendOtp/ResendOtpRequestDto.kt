/*
 * Serializable request body whose single field, mobile, is required and has no default.
 */
package net.fendevik.feature.auth.data.remote.dto.resendOtp

import kotlinx.serialization.Serializable

@Serializable
class ResendOtpRequestDto(val mobile: String)
